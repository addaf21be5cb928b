/*
 * Wraps the ad SDK's AdView as a banner whose state moves through loading, working, pause, none
 * and destroy via BaseBaseBanner's setters. The constructor starts loading at once. The SDK
 * listener turns show, click and failure events into loadAdSuccess, onAdClicked and loadAdFail,
 * each of which reports to the callback under name. onPause and onResume only switch between
 * working and pause, hiding and showing the view, and clearLoader destroys the SDK view before
 * removing the children. Subclasses reuse the fields and the success and failure paths with their
 * own loadAd.
 */
package com.jalnoren.plugin.baidumobads.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.jalnoren.base.BaseBaseBanner;
import com.jalnoren.interfaces.IBannerCallback;

/**
 * 描述：百度标准 Banner。创建后即开始请求，加载成功后展示
 */
public class BannerAdView extends BaseBaseBanner {
    protected final String appId;
    protected final String unitId;
    protected final IBannerCallback callback;
    private final String name;
    private AdView adView;

    public BannerAdView(Context context, String appId, String unitId, IBannerCallback callback) {
        this(context, appId, unitId, callback, "Baidu_Banner");
    }

    /**
     * startLogic runs inside this constructor, so a subclass's loadAd runs before that subclass's
     * own constructor body; the fields assigned here are set before it.
     */
    protected BannerAdView(Context context, String appId, String unitId, IBannerCallback callback, String name) {
        super(context);
        this.appId = appId;
        this.unitId = unitId;
        this.callback = callback;
        this.name = name;
        startLogic();
    }

    @Override
    public void loadAd() {
        setMBannerState(BANNER_STATE_LOADING);
        callback.onRequest(name);
        AdView.setAppSid(getContext(), appId);
        adView = new AdView(getContext(), unitId);
        adView.setListener(new AdView.AdViewListener() {
            @Override
            public void onAdShow() {
                // Success is reported when the SDK shows the ad, which also makes the banner
                // visible through explore.
                loadAdSuccess();
            }

            @Override
            public void onAdClick() {
                onAdClicked();
            }

            @Override
            public void onAdFailed(String reason) {
                loadAdFail(reason);
            }
        });
        addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected void onAdClicked() {
        callback.onClick(name);
    }

    @Override
    public void explore() {
        setMBannerState(BANNER_STATE_WORKING);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void loadAdSuccess() {
        setAdIsLoaded();
        callback.onShow(name);
        explore();
    }

    @Override
    public void loadAdFail(String errorMsg) {
        setMBannerState(BANNER_STATE_NONE);
        callback.onError(name, errorMsg);
    }

    @Override
    public void onDestroy() {
        clearLoader();
        setMBannerState(BANNER_STATE_DESTROY);
    }

    @Override
    public void onPause() {
        // Only a working banner pauses, so pausing during a load leaves the state as loading.
        if (getMBannerState() == BANNER_STATE_WORKING) {
            setMBannerState(BANNER_STATE_PAUSE);
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        if (getMBannerState() == BANNER_STATE_PAUSE) {
            explore();
        }
    }

    @Override
    public void clearLoader() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        removeAllViews();
    }

    @Override
    public void startLogic() {
        startLogic(false);
    }

    @Override
    public void startLogic(boolean isDelay) {
        if (isDelay) {
            // The delayed load is posted on this view's message queue, one second later.
            postDelayed(this::loadAd, 1000);
        } else {
            loadAd();
        }
    }
}
