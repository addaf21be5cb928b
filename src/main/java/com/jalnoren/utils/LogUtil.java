/*
 * Each log method writes to logcat at its level and, in debug mode, also records the entry with
 * the caller's stack trace in the debug log manager.
 */
package com.jalnoren.utils;

import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.plugin.debugsystem.manage.LogAppManager;

/**
 * 描述：日志工具；调试模式下同时记入调试界面的应用日志
 */
public class LogUtil {
    private static final String TAG = "Jalnoren";

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    /**
     * d and debug are identical; both log at debug level under the shared tag.
     */
    public static void d(String msg) {
        print(Log.DEBUG, TAG, msg);
    }

    public static void log(String msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void debug(String msg) {
        print(Log.DEBUG, TAG, msg);
    }

    private static void print(int type, String tag, String msg) {
        Log.println(type, tag, msg);
        if (App.getDebugConfig().isOpenDebug()) {
            LogAppManager.INSTANCE.addApplog(type, Thread.currentThread().getStackTrace(), tag, msg);
        }
    }
}
