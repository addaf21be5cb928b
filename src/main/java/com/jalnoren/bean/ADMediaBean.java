/*
 * Data holder for one ad entry of a slot: ID, type, open type, target app, image, link and two
 * lists of tracking URLs. Only the image, link and tracking lists have setters. The other fields
 * can only be filled by reflection-based mapping such as Gson.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 描述：广告位的广告数据（自有广告或第三方广告）
 */
public class ADMediaBean {
    private String adID;
    /**
     * 广告类型，见 AdUtil
     */
    private String adType;
    /**
     * 打开方式，见 AdUtil
     */
    private String openType;
    private String appKey;
    private String appName;
    /**
     * Image location; setAppImagePath can replace it after the object is built.
     */
    private String appImagePath;
    private String appLink;
    /**
     * 第三方曝光监测地址
     */
    private List<String> pm;
    /**
     * 第三方点击监测地址
     */
    private List<String> cm;

    public String getAdID() {
        return adID;
    }

    public String getAdType() {
        return adType;
    }

    public String getOpenType() {
        return openType;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppImagePath() {
        return appImagePath;
    }

    /**
     * The setters let callers replace the image, link and tracking lists after parsing.
     */
    public void setAppImagePath(String appImagePath) {
        this.appImagePath = appImagePath;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public List<String> getPm() {
        return pm;
    }

    public void setPm(List<String> pm) {
        this.pm = pm;
    }

    public List<String> getCm() {
        return cm;
    }

    public void setCm(List<String> cm) {
        this.cm = cm;
    }
}
