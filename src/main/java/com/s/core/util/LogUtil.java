package com.s.core.util;

import android.util.Log;

/**
 * SDK log. Errors are always written; the rest only while debug is on (SYSDK.setDebug).
 */
public final class LogUtil {
    private static final String TAG = "SYSDK";
    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, msg);
    }

    public static void w(String msg) {
        if (debug) Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
