// Stand-in for the Baidu ad SDK (an ad service, not rebuilt here): the standard banner view. Once
// attached it answers its request from the app sid and ad place id it was given: offline or
// without an app sid it fails, otherwise it shows a text ad for that place and reports clicks.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public static final String ERROR_OFFLINE = "network error";
    private static String appSid;
    private final String adPlaceId;
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FF3949AB"));
        setTextColor(Color.WHITE);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    /**
     * @return why a request for the ad place cannot be served, or null
     */
    public static String checkRequest(Context context, String adPlaceId) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return ERROR_OFFLINE;
        }
        if (TextUtils.isEmpty(appSid) || TextUtils.isEmpty(adPlaceId)) {
            return "config error";
        }
        return null;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            String error = checkRequest(getContext(), adPlaceId);
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                setText("百度广告 " + adPlaceId);
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface AdViewListener {
        void onAdShow();

        void onAdClick();

        void onAdFailed(String reason);
    }
}
