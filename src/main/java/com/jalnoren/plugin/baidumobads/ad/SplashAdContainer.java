/*
 * Adds an invisible full-size frame to the given root view at construction, for a splash ad to
 * render into through getAdRootView. The frame keeps its layout space while invisible and appears
 * only when show is called.
 */
package com.jalnoren.plugin.baidumobads.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * 描述：基础开屏广告的容器：加在 rootView 上，广告展示（show）前不可见
 */
public class SplashAdContainer {
    private final FrameLayout adRootView;

    public SplashAdContainer(Context context, ViewGroup rootView, IShowOpenScreenCallback callback) {
        adRootView = new FrameLayout(context);
        adRootView.setVisibility(View.INVISIBLE);
        rootView.addView(adRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public ViewGroup getAdRootView() {
        return adRootView;
    }

    public void show() {
        adRootView.setVisibility(View.VISIBLE);
    }
}
