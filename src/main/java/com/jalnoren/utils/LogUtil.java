package com.jalnoren.utils;

import android.util.Log;

/**
 * 描述：日志工具
 */
public class LogUtil {
    private static final String TAG = "Jalnoren";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
