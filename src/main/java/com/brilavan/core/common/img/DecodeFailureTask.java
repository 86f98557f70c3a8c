/*
 * A Runnable that hands a failed image fetch's IOException, together with the request URL, to the
 * listener held by a DecodeCallback.
 */
package com.brilavan.core.common.img;

import java.io.IOException;

/**
 * Hands a failed fetch to the callback's listener.
 */
public class DecodeFailureTask implements Runnable {

    private final DecodeCallback callback;
    private final IOException e;

    public DecodeFailureTask(DecodeCallback callback, IOException e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        callback.listener.onBitmapFailed(callback.url, e);
    }
}
