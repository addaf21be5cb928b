/*
 * Contract for an interstitial plugin: initialise with a callback and IDs, check IDs, test whether
 * a unit is loaded, and show a unit with a callback.
 */
package com.jalnoren.interfaces;

/**
 * 描述：插屏广告插件的接口，由广告框架调用
 */
public interface IInterstitial {

    void init(IInterstitialCallback callback, String adFormat, String appId, String adUnitId);

    boolean check(String appId, String adUnit);

    boolean isLoaded(String adUnitId);

    void show(String adUnitId, IInterstitialCallback callback);
}
