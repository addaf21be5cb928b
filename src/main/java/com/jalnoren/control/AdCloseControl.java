/*
 * Holds an in-memory flag that ads were closed, and removes the current banner when that happens.
 * The flag is static and not persisted, so it starts false again in each new process.
 */
package com.jalnoren.control;

import com.jalnoren.managers.BannerConfigManager;
import com.jalnoren.plugin.banner.PluginBanner;
import com.jalnoren.plugins.pao.BasePao;

/**
 * 描述：关闭广告。关闭后本次运行不再展示 Banner
 */
public class AdCloseControl {
    /**
     * Only ever changes from false to true; no code here resets it.
     */
    private static boolean adClosed;

    public static boolean isAdClosed() {
        return adClosed;
    }

    public static void closeAd() {
        adClosed = true;
        ((PluginBanner) BasePao.getPlugin("Banner")).removeAd();
    }

    /**
     * 是否显示关闭广告按钮
     */
    public static boolean hasCloseButton() {
        // Delegates to the close_ad config through BannerConfigManager.
        return BannerConfigManager.get().isCloseAdVisible();
    }
}
