/*
 * Application subclass that holds process-wide state in public fields for other classes to read.
 * This covers the main and current activities, manifest meta-data, version name, channel and
 * screen scale. onCreate fills these fields and stores the instance, so get() returns null until
 * onCreate has run. It also registers lifecycle callbacks that keep curActivity set to the last
 * resumed activity.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * 描述：应用入口，保存插件共用的运行状态
 */
public class App extends Application {
    /**
     * 设计稿宽度
     */
    private static final float DESIGN_WIDTH = 1920f;
    /**
     * Set in onCreate; static accessors used before then see null.
     */
    private static App instance;
    private static DebugConfig debugConfig = new DebugConfig();

    /**
     * Set by MainActivity.onCreate; exit() finishes this activity.
     */
    public Activity mainActivity;
    /**
     * 当前显示的界面，随 onActivityResumed 更新
     */
    public Activity curActivity;
    /**
     * Manifest 的 meta-data
     */
    public Bundle metaData;
    public String versionName;
    public String channel;
    /**
     * 游戏当前页面ID，由游戏设置
     */
    public String currentPageId = "";
    public long lastOpenTime;
    public boolean nativeExited;
    public boolean adBlocked;
    /**
     * 屏幕宽度 / 设计稿宽度
     */
    public float screenScale;
    public boolean gameBannerPending;
    public boolean gameBannerReady;

    public static App get() {
        return instance;
    }

    public static DebugConfig getDebugConfig() {
        return debugConfig;
    }

    /**
     * 屏幕的 AutoLayout 单位数
     */
    public static PhoneConf getPhoneConf() {
        // Uses the resources of the stored instance, so it needs onCreate to have run.
        DisplayMetrics metrics = instance.getResources().getDisplayMetrics();
        float unit = AutoLayout.getUnitSize();
        PhoneConf conf = new PhoneConf();
        // The longer side becomes widthUnit and the shorter side heightUnit, so the result is the
        // same in both orientations. For 1080x1920 pixels with a unit size of 2, this gives 960
        // and 540, truncated by the int cast.
        conf.widthUnit = (int) (Math.max(metrics.widthPixels, metrics.heightPixels) / unit);
        conf.heightUnit = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) / unit);
        return conf;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored before anything else so that get() works for code reached from
        // here.
        instance = this;
        try {
            // Both lookups use this app's own package. If either throws, the stack trace is
            // printed and any field not yet read stays null.
            metaData = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // metaData is null when the manifest declares no meta-data or the lookup failed. An empty
        // Bundle lets the later getString and getBoolean calls fall back to their defaults.
        if (metaData == null) {
            metaData = new Bundle();
        }
        // Missing CHANNEL meta-data gives an empty channel.
        channel = metaData.getString("CHANNEL", "");
        // Uses the width at startup, so the value depends on the orientation at that moment; a
        // 1280-pixel-wide screen gives 1280 / 1920 ≈ 0.667.
        screenScale = getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Only resume is tracked; the other callbacks are left empty.
                curActivity = activity;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 退出应用：结束主界面
     */
    public void exit() {
        if (mainActivity != null) {
            mainActivity.finish();
        }
    }

    /**
     * 调试配置
     */
    public static class DebugConfig {
        /**
         * Manifest meta-data DEBUG
         */
        public boolean isOpenDebug() {
            // Returns false before onCreate has stored the instance. Otherwise it returns the
            // DEBUG boolean meta-data, which is false when absent.
            return instance != null && instance.metaData.getBoolean("DEBUG");
        }
    }

    /**
     * 屏幕尺寸（AutoLayout 单位）：widthUnit 为长边，heightUnit 为短边
     */
    public static class PhoneConf {
        public int widthUnit;
        public int heightUnit;
    }
}
