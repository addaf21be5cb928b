/*
 * Debounces opens by comparing a time with the app's last open time against a one-second window.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 描述：通用工具
 */
public class CommonUtil {
    private static final long FAST_CLICK_MILLIS = 1000;

    /**
     * 距上次打开（App.lastOpenTime）不到一秒
     */
    public static boolean isFastClick(long currentTime) {
        return currentTime - App.get().lastOpenTime < FAST_CLICK_MILLIS;
    }
}
