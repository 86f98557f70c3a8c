package com.brilavan.core.common.img;

import android.graphics.Bitmap;

/**
 * Hands a decoded bitmap (or null) to the callback's listener.
 */
public class DecodeResultTask implements Runnable {

    private final DecodeCallback callback;
    private final Bitmap bitmap;

    public DecodeResultTask(DecodeCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.listener.onBitmapLoaded(callback.url, bitmap);
    }
}
