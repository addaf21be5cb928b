/*
 * Carries one third-party ad's material fields and reports exposure and click events for it. Each
 * send method checks the material-collection switch from AppAdManager, then serializes the whole
 * object with Gson and records it under a fixed event ID. With Gson's defaults, null fields are
 * left out of that payload rather than sent as empty strings.
 */
package com.jalnoren.bean;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.managers.AppAdManager;
import com.google.gson.Gson;

/**
 * 描述:  第三方广告素材信息
 */
public class MaterialInfoBean {
    /**
     * Fixed event IDs passed to recordEvent; being static, they are not part of the Gson payload.
     */
    private static final String EXPOSURE = "ae4cff57-a82c-4b19-905a-510a192d306c";//展示事件ID（第三方素材收集）
    private static final String CLICK = "403d2606-2fb0-4064-bdad-42d27ffa5a86";//点击事件ID（第三方素材收集）
    // 1、第三方素材信息(tit,des,logo,img)
    private String tit;//主标题
    private String des;//副标题
    private String logo;//logo地址
    private String img;//第三方物料的实体地址
    // 2、adt 第三方广告值
    private String adt;//第三方广告标识
    // 3、第三方广告交互信号(aid, uid, pos)
    private String aid;//第三方广告id
    private String uid;
    private String pos;//第三方广告推广位id

    /**
     * Takes every field in declaration order; all eight are strings, so two swapped arguments
     * still compile.
     */
    public MaterialInfoBean(String tit, String des, String logo, String img, String adt, String aid, String uid, String pos) {
        this.tit = tit;
        this.des = des;
        this.logo = logo;
        this.img = img;
        this.adt = adt;
        this.aid = aid;
        this.uid = uid;
        this.pos = pos;
    }

    /**
     * 发送展示埋点
     */
    public void sendExposure(){
        if (AppAdManager.get().isCollectThirdAdMaterial()){
            // A new Gson is built on each call and reads the fields directly, so the getters'
            // null-to-empty mapping does not apply to the payload.
            AiolosAnalytics.get().recordEvent(EXPOSURE,new Gson().toJson(this));
        }
    }

    /**
     * 发送点击埋点
     */
    public void sendClick(){
        if (AppAdManager.get().isCollectThirdAdMaterial()){
            AiolosAnalytics.get().recordEvent(CLICK,new Gson().toJson(this));
        }
    }

    /**
     * Getters map null to an empty string, while the setters store null unchanged.
     */
    public String getAdt() {
        return adt == null ? "" : adt;
    }

    public void setAdt(String adt) {
        this.adt = adt;
    }

    public String getAid() {
        return aid == null ? "" : aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getDes() {
        return des == null ? "" : des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPos() {
        return pos == null ? "" : pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getTit() {
        return tit == null ? "" : tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
