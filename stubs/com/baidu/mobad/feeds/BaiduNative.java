// Stand-in for the Baidu ad SDK (an ad service, not rebuilt here): native ad requests. A request
// answers on the main thread from what it was given: offline it fails with NETWORK_ERROR, without
// an app sid with CONFIG_ERROR, otherwise with one text ad for the ad place.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.AdView;

import java.util.Collections;
import java.util.List;

public class BaiduNative {
    private final Context context;
    private final String adPlaceId;
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String error = AdView.checkRequest(context, adPlaceId);
            if (AdView.ERROR_OFFLINE.equals(error)) {
                listener.onNativeFail(NativeErrorCode.NETWORK_ERROR);
            } else if (error != null) {
                listener.onNativeFail(NativeErrorCode.CONFIG_ERROR);
            } else {
                List<NativeResponse> ads = Collections.singletonList(new NativeResponse(adPlaceId));
                listener.onNativeLoad(ads);
            }
        });
    }

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
