/*
 * Callbacks an interstitial reports to its caller: analytics key, load result, show, click and
 * close, each tagged with the ad name.
 */
package com.jalnoren.interfaces;

/**
 * 描述：插屏广告的回调，由调用方传入；name 为广告的名字
 */
public interface IInterstitialCallback {

    /**
     * 上报统计的广告标识
     */
    void sendUmAdKey(String name, String msg);

    void loadSuccess(String name);

    void loadFailure(String name, String msg);

    void onShow(String name);

    void onClick(String name);

    void onClose(String name);
}
