/*
 * Shows a preloaded native ad as an interstitial overlay: a full-size layer with the ad's title
 * and a close button at the top end is added to the caller's container. A null response reports
 * loadFailure and adds nothing. A click goes to the response's handleClick and then to onClick,
 * and close removes the layer and reports onClose.
 */
package com.jalnoren.plugin.baidumobads.ad

import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.mobad.feeds.NativeResponse
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.baidumobads.PluginBaiduMobAds

/**
 * 描述：国内插屏：把预加载的原生广告展示在容器中，点击“关闭”移除
 */
object InterstitialAdShower {
    private val NAME: String
        get() = PluginBaiduMobAds.INTERSTITIAL_NATIVE_NAME

    fun show(response: NativeResponse?, container: ViewGroup, callback: IInterstitialCallback) {
        if (response == null) {
            callback.loadFailure(NAME, "NoAd")
            return
        }
        val context = container.context
        val view = FrameLayout(context)
        val ad = TextView(context)
        ad.text = response.title
        ad.gravity = Gravity.CENTER
        ad.setOnClickListener { v ->
            response.handleClick(v)
            callback.onClick(NAME)
        }
        view.addView(ad, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val close = Button(context)
        close.text = "关闭"
        close.setOnClickListener {
            container.removeView(view)
            callback.onClose(NAME)
        }
        view.addView(close, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The impression is recorded after the layer is in the container and before onShow is
        // reported.
        response.recordImpression(view)
        callback.onShow(NAME)
    }
}
