/*
 * Answers network questions from the active network that the connectivity service reports.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

/**
 * 描述：网络状态
 */
public class NetUtil {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) App.get()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static boolean isNetActive() {
        NetworkInfo info = activeNetwork();
        // No active network yields null, which both checks read as false.
        return info != null && info.isConnected();
    }

    /**
     * 是否移动数据网络
     */
    public static boolean isMobileNetwork() {
        NetworkInfo info = activeNetwork();
        // Only the type is checked, not whether the connection is up.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
