/*
 * Plain data holder for one back-panel entry, filled from JSON by Gson and read back through its
 * getters and setters. Each @SerializedName repeats its field's name, so incoming keys must match
 * these spellings exactly, including the all-lowercase mediatype and mediaage.
 */
package com.jalnoren.backpanel;

import com.google.gson.annotations.SerializedName;

/**
 * 集体屏数据bean
 */
public class BackPanelBean {
    @SerializedName("appKey")
    private String appKey;
    @SerializedName("appName")
    private String appName;
    @SerializedName("appImagePath")
    private String appImagePath;
    /**
     * Kept as an int, so a JSON value for openType must be numeric; when the key is absent the
     * field stays 0.
     */
    @SerializedName("openType")
    private int openType;
    @SerializedName("appLink")
    private String appLink;
    /**
     * Held as raw text, not a parsed date, so whatever format the JSON sends comes back unchanged
     * from getUpdateTime.
     */
    @SerializedName("updateTime")
    private String updateTime;
    /**
     * Also plain text, so no size arithmetic is done on it here.
     */
    @SerializedName("appSize")
    private String appSize;
    @SerializedName("mediatype")
    private String mediatype;
    /**
     * An int like openType, so an absent mediaage key leaves 0, while absent string fields stay
     * null.
     */
    @SerializedName("mediaage")
    private int mediaage;
    @SerializedName("adID")
    private String adID;
    @SerializedName("adType")
    private String adType;

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAppImagePath() {
        return appImagePath;
    }

    public void setAppImagePath(String appImagePath) {
        this.appImagePath = appImagePath;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public int getMediaage() {
        return mediaage;
    }

    public void setMediaage(int mediaage) {
        this.mediaage = mediaage;
    }

    public String getMediatype() {
        return mediatype;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
