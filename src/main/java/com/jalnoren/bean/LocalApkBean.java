/*
 * Read-only record of one recommended app from local_apk.json, parsed by Gson in
 * LocalApkController. appKey is the value passed to AppUtil.isAppInstalled.
 */
package com.jalnoren.bean;

/**
 * 描述：本地推荐的应用（assets/local_apk.json）
 */
public class LocalApkBean {
    private String appKey;
    private String appName;
    /**
     * assets 中的图片
     */
    private String appImage;

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppImage() {
        return appImage;
    }
}
