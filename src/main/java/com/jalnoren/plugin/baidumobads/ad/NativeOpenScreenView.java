/*
 * Presents a preloaded native ad as a full-size splash view with a skip button at the top end.
 * Most of the work happens on attach to a window: a null response reports onError only. Otherwise
 * the impression is recorded, onCreate is reported and a dismissal is posted for five seconds
 * later. dismiss removes the view from its parent and reports onDismissed.
 */
package com.jalnoren.plugin.baidumobads.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.baidumobads.PluginBaiduMobAds;

/**
 * 描述：原生开屏广告：展示预加载的原生广告，点击“跳过”或 5 秒后关闭
 */
public class NativeOpenScreenView extends FrameLayout {
    private static final long SHOW_MILLIS = 5000;
    private static final String NAME = PluginBaiduMobAds.NATIVE_OPENSCREEN_NAME;
    private final IShowOpenScreenCallback callback;
    private final NativeResponse response;

    public NativeOpenScreenView(Context context, IShowOpenScreenCallback callback, NativeResponse response) {
        super(context);
        this.callback = callback;
        this.response = response;
        // With no response the view stays empty, and the error is reported on attach instead.
        if (response == null) {
            return;
        }
        TextView ad = new TextView(context);
        ad.setText(response.getTitle());
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> {
            response.handleClick(v);
            callback.onClick(NAME);
        });
        addView(ad, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        Button skip = new Button(context);
        skip.setText("跳过");
        skip.setOnClickListener(v -> dismiss());
        addView(skip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (response == null) {
            callback.onError(NAME, "NoAd");
            return;
        }
        response.recordImpression(this);
        callback.onCreate(NAME);
        postDelayed(this::dismiss, SHOW_MILLIS);
    }

    private void dismiss() {
        // The parent check makes dismiss act once: whichever of the skip button or the timer comes
        // second finds no parent and reports nothing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            callback.onDismissed(NAME);
        }
    }
}
