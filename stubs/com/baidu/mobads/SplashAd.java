// Stand-in for the Baidu ad SDK (an ad service, not rebuilt here): the splash ad. It requests at
// once; offline the request never answers, without an app sid it fails, otherwise it shows a text
// ad for its place in the container, reports the click, and dismisses itself after 5 seconds.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private static final long SHOW_MILLIS = 5000;

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId,
                    boolean canClick) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            String error = AdView.checkRequest(context, adPlaceId);
            if (AdView.ERROR_OFFLINE.equals(error)) {
                return;
            }
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            TextView ad = new TextView(context);
            ad.setText("百度开屏广告 " + adPlaceId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.parseColor("#FF1E88E5"));
            ad.setTextColor(Color.WHITE);
            if (canClick) {
                ad.setOnClickListener(v -> listener.onAdClick());
            }
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onAdPresent();
            handler.postDelayed(listener::onAdDismissed, SHOW_MILLIS);
        });
    }

    public static void setAppSid(Context context, String sid) {
        AdView.setAppSid(context, sid);
    }

    public static void setMaxVideoCacheCapacityMb(int mb) {
    }
}
