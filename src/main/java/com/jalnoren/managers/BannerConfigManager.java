/*
 * Singleton that reads banner config; close_ad decides whether the close button is shown.
 */
package com.jalnoren.managers;

import com.jalnoren.utils.ConfigUtil;

/**
 * 描述：Banner 的配置
 */
public class BannerConfigManager {
    private static final BannerConfigManager instance = new BannerConfigManager();

    public static BannerConfigManager get() {
        return instance;
    }

    /**
     * 配置 close_ad 为 1 时显示关闭广告按钮
     */
    public boolean isCloseAdVisible() {
        // Any value other than exactly "1", including a missing one, hides the button.
        return "1".equals(ConfigUtil.getValue("close_ad", "0"));
    }
}
