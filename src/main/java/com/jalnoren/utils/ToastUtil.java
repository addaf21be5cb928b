/*
 * Shows long, short or debug-only toasts with the application context, always posting through
 * UIUtil so background threads can call it.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * 描述：Toast 工具，可在任意线程调用
 */
public class ToastUtil {

    public static void show(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showToastShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 仅调试模式下显示
     */
    public static void showDebug(String msg) {
        if (App.getDebugConfig().isOpenDebug()) {
            showToastShort(msg);
        }
    }

    /**
     * Final parameters let the anonymous Runnable capture them.
     */
    private static void show(final String msg, final int duration) {
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.get(), msg, duration).show();
            }
        });
    }
}
