/*
 * Read-only holder for a third-party ad creative: image URLs, impression and click tracking URL
 * lists, and a landing page. It has no setters, so its values come from reflection-based parsing
 * such as Gson.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 描述：第三方广告素材
 */
public class ThirdPartyADBean {
    /**
     * 图片地址
     */
    private List<String> img;
    /**
     * 曝光监测地址
     */
    private List<String> pm;
    /**
     * 点击监测地址
     */
    private List<String> cm;
    /**
     * 落地页
     */
    private String lp;

    public List<String> getImg() {
        return img;
    }

    public List<String> getPm() {
        return pm;
    }

    public List<String> getCm() {
        return cm;
    }

    public String getLp() {
        return lp;
    }
}
