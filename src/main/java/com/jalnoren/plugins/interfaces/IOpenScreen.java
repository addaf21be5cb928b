/*
 * Splash-ad contract the ad framework drives: check a config item, preload it with a callback,
 * poll readiness, then show it in the root view with a separate show callback.
 */
package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * 描述：开屏广告插件的接口，由广告框架调用
 */
public interface IOpenScreen {

    void preloadOpenScreen(AdConfigItemBean item, IPreloadOpenScreenCallback callback);

    boolean isOpenScreenReady();

    boolean checkOpenScreen(AdConfigItemBean item);

    void showOpenScreen(ViewGroup rootView, IShowOpenScreenCallback showCallback);
}
