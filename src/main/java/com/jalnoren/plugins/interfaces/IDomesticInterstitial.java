/*
 * Contract for an interstitial plug-in: the framework preloads it with a callback, polls whether
 * it is ready, then shows it inside a given container.
 */
package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.interfaces.IInterstitialCallback;

/**
 * 描述：国内插屏广告插件的接口，由广告框架调用
 */
public interface IDomesticInterstitial {

    void preloadDomesticInterstitial(IInterstitialCallback callback);

    boolean isDomesticInterstitialReady();

    void showDomesticInterstitial(ViewGroup container, IInterstitialCallback callback);
}
