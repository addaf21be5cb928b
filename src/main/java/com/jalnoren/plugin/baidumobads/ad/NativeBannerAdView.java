/*
 * Replaces the parent's AdView load with a native ad request. The first response of a non-empty
 * list becomes a title text that fills the banner, while an empty list or an SDK error goes to
 * loadAdFail. Clicks reach the SDK's handleClick and then the parent's click callback. Showing
 * records the impression before loadAdSuccess marks the banner shown.
 */
package com.jalnoren.plugin.baidumobads.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.jalnoren.interfaces.IBannerCallback;

import java.util.List;

/**
 * 描述：百度原生 Banner：请求一条原生广告并展示
 */
public class NativeBannerAdView extends BannerAdView {

    public NativeBannerAdView(Context context, String appId, String unitId, IBannerCallback callback) {
        super(context, appId, unitId, callback, "Baidu_Banner_Native");
    }

    @Override
    public void loadAd() {
        setMBannerState(BANNER_STATE_LOADING);
        callback.onRequest("Baidu_Banner_Native");
        AdView.setAppSid(getContext(), appId);
        // This request starts from the parent constructor, so only the fields the parent assigns
        // before startLogic are available here.
        new BaiduNative(getContext(), unitId, new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list is treated as no fill.
                if (list == null || list.isEmpty()) {
                    loadAdFail("NoAd");
                } else {
                    show(list.get(0));
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                loadAdFail(errorCode.toString());
            }
        }).makeRequest(new RequestParameters.Builder().downloadAppConfirmPolicy(1).build());
    }

    private void show(final NativeResponse response) {
        TextView ad = new TextView(getContext());
        ad.setText(response.getTitle());
        ad.setOnClickListener(v -> {
            response.handleClick(v);
            onAdClicked();
        });
        addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        response.recordImpression(ad);
        loadAdSuccess();
    }
}
