/*
 * Holds the data for one splash ad, namely its tip bitmap, image URL, logo type, title and view,
 * together with the callback that reports its closing. String getters return an empty string in
 * place of null, while the bitmap, view and callback may be null. sendClose passes nativeTag to
 * the callback and does nothing when no callback is set.
 */
package com.jalnoren.bean;

import android.graphics.Bitmap;
import android.view.View;

import com.jalnoren.interfaces.IShutdownAdCallback;

/**
 * 描述:  闪屏参数实体
 */
public class AdShutdownBean {

    private Bitmap tipBitmap;
    private String imageUrl;//素材链接
    private String logoType;
    private String title;
    private View view;
    private IShutdownAdCallback iShutdownAdCallback;
    private String nativeTag;// 关闭回调时上报的标识


    /**
     * Passes the raw nativeTag field, so the callback can receive null even though getNativeTag
     * would return an empty string; the second argument is always empty.
     */
    public void sendClose(){
        if (null != iShutdownAdCallback){
            iShutdownAdCallback.sendCloseCb(nativeTag,"");
        }
    }

    public Bitmap getTipBitmap() {
        return tipBitmap;
    }

    public void setTipBitmap(Bitmap tipBitmap) {
        this.tipBitmap = tipBitmap;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" :imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLogoType() {
        return logoType == null ? "":logoType;
    }

    public void setLogoType(String logoType) {
        this.logoType = logoType;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public IShutdownAdCallback getiShutdownAdCallback() {
        return iShutdownAdCallback;
    }

    public void setiShutdownAdCallback(IShutdownAdCallback iShutdownAdCallback) {
        this.iShutdownAdCallback = iShutdownAdCallback;
    }

    public String getNativeTag() {
        return nativeTag == null ? "" : nativeTag;
    }

    public void setNativeTag(String nativeTag) {
        this.nativeTag = nativeTag;
    }
}
