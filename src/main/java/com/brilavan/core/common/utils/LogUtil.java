package com.brilavan.core.common.utils;

import android.util.Log;

/**
 * Writes the framework's log lines to android.util.Log at their level.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
