/*
 * Four events a banner reports to its caller: request, show, click, and error with a message.
 */
package com.jalnoren.interfaces;

/**
 * 描述：Banner 广告的回调，由调用方传入；name 为广告的名字
 */
public interface IBannerCallback {

    void onRequest(String name);

    void onShow(String name);

    void onClick(String name);

    void onError(String name, String msg);
}
