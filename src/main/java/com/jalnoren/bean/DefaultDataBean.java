/*
 * Read-only record for one exit panel default entry, filled by Gson from default_data.json through
 * DefaultDataManager. It has no constructor or setters.
 */
package com.jalnoren.bean;

/**
 * 描述：退出面板的默认数据（assets/default_data.json）
 */
public class DefaultDataBean {
    private String image;
    private String openUrl;
    private String appKey;
    private String appName;

    public String getImage() {
        return image;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }
}
