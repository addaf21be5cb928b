// Stand-in for the Baidu ad SDK (an ad service): one native ad, a text ad for its ad place.
package com.baidu.mobad.feeds;

import android.util.Log;
import android.view.View;

public class NativeResponse {
    private final String adPlaceId;

    NativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getTitle() {
        return "百度广告 " + adPlaceId;
    }

    public void recordImpression(View view) {
        Log.i("BaiduNative", "impression " + adPlaceId);
    }

    public void handleClick(View view) {
        Log.i("BaiduNative", "click " + adPlaceId);
    }
}
