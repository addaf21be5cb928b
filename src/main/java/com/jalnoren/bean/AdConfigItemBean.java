/*
 * Immutable triple of ad format, app ID and ad unit ID for one ad configuration. It is set only
 * through the constructor.
 */
package com.jalnoren.bean;

/**
 * 描述：广告框架下发的一个广告配置
 */
public class AdConfigItemBean {
    /**
     * 广告形式，如开屏 "1"（基础）、"5"（原生）
     */
    private String adFormat;
    /**
     * The app ID and unit ID are kept exactly as passed, including null.
     */
    private String adAppId;
    private String adUnitId;

    public AdConfigItemBean(String adFormat, String adAppId, String adUnitId) {
        this.adFormat = adFormat;
        this.adAppId = adAppId;
        this.adUnitId = adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
