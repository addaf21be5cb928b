/*
 * Reads the global-version flag from manifest metadata and checks, launches or opens other
 * installed apps through the package manager and the main activity.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalnoren.app.App;

/**
 * 描述：应用版本和其他应用的安装、打开
 */
public class AppUtil {

    /**
     * 国际版：Manifest meta-data GLOBAL_VERSION
     */
    public static boolean isGlobalVersion() {
        return App.get().metaData.getBoolean("GLOBAL_VERSION");
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // Flags 0 asks for basic info only; the lookup throwing NameNotFoundException is what
            // means not installed.
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 已安装且有启动界面
     */
    public static boolean isLaunchable(String packageName) {
        return App.get().getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * 启动应用，并带上安装来源
     */
    public static void launchApp(String packageName, String installSource) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        // A package without a launch intent gives null here, so callers should check isLaunchable
        // first.
        intent.putExtra("installSource", installSource);
        App.get().mainActivity.startActivity(intent);
    }

    /**
     * 打开已安装的应用
     *
     * @param exit 打开后是否退出本应用
     */
    public static void openApp(String packageName, boolean exit) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        App.get().mainActivity.startActivity(intent);
        // Exiting comes after startActivity, so the other app's launch is already requested.
        if (exit) {
            App.get().exit();
        }
    }
}
