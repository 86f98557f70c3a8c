package com.brilavan.core.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One shared Handler on the main looper, for posting results to the main thread.
 */
public class HandlerUtil {

    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
