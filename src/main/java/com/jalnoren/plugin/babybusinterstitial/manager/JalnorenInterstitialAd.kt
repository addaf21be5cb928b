/*
 * Drives the self-served interstitial through one shared instance. load reads the slot's cached
 * JSON, fetching it from the ad server first when the cache is empty, and then downloads the image
 * and icon on a worker thread into the folder GoogleAdPao gives for the app. Only when both
 * downloads succeed is the bean stored as detail and loadSuccess reported on the UI thread. show
 * then starts the interstitial activity, which reads detail through fetchDetailBean and reports
 * clicks and closes back here. Each load and show replaces callback, and prepare reloads with the
 * last one.
 */
package com.jalnoren.plugin.babybusinterstitial.manager

import android.content.Intent
import com.google.gson.Gson
import com.jalnoren.app.App
import com.jalnoren.control.AdCacheControl
import com.jalnoren.control.AdLoadControl
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.net.NetManager
import com.jalnoren.plugin.babybusinterstitial.activity.JalnorenInterstitialActivity
import com.jalnoren.plugin.babybusinterstitial.bean.InterstitialDetailBean
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.utils.AppStoreUtil
import com.jalnoren.utils.AppUtil
import com.jalnoren.utils.StringUtil
import com.jalnoren.utils.UIUtil
import okhttp3.Request
import java.io.File
import kotlin.concurrent.thread

/**
 * 描述：自有插屏广告：推广插屏广告位缓存的自有广告，图片和图标下载到 GoogleAdPao 的目录后可展示
 */
class JalnorenInterstitialAd private constructor() {
    private var callback: IInterstitialCallback? = null
    // 已下载素材、可展示的详情
    private var detail: InterstitialDetailBean? = null
    // 正在展示的详情
    private var boundDetail: InterstitialDetailBean? = null

    /**
     * 加载插屏广告位的广告；缓存为空时先从广告服务器加载
     */
    fun load(callback: IInterstitialCallback?) {
        this.callback = callback
        // Cleared first, so isLoaded is false while a new load is in flight and after a failed
        // one.
        detail = null
        if (AdCacheControl.getAdJson(AD_POSITION).isEmpty()) {
            AdLoadControl.loadAd(AD_POSITION) { loadCached() }
        } else {
            loadCached()
        }
    }

    fun isLoaded(): Boolean {
        // False when detail is null or when its bean was marked shown through showOnce.
        return detail?.isShown == false
    }

    fun show(callback: IInterstitialCallback?) {
        this.callback = callback
        val activity = App.get().curActivity
        activity.startActivity(Intent(activity, JalnorenInterstitialActivity::class.java))
        callback?.onShow(NAME)
    }

    fun fetchDetailBean(): InterstitialDetailBean? {
        return detail
    }

    /**
     * 准备下一个插屏广告
     */
    fun prepare() {
        load(callback)
    }

    fun bindDetail(detailBean: InterstitialDetailBean) {
        boundDetail = detailBean
    }

    /**
     * 点击：上报，并打开应用（已安装）或它的商店页面
     */
    fun reportClick(appKey: String, area: String, seqId: String) {
        InterstitialStats.instance.reportClick(appKey, area, seqId)
        if (AppUtil.isAppInstalled(appKey)) {
            AppUtil.openApp(appKey, false)
        } else {
            AppStoreUtil.openGooglePlay(appKey, "插屏|$area")
        }
        callback?.onClick(NAME)
    }

    fun closeAd(reason: String) {
        // Reports an empty appKey when no detail was bound.
        InterstitialStats.instance.reportClose(boundDetail?.appKey ?: "", reason)
        callback?.onClose(NAME)
    }

    private fun loadCached() {
        val json = AdCacheControl.getAdJson(AD_POSITION)
        if (json.isEmpty()) {
            callback?.loadFailure(NAME, "无广告")
            return
        }
        val bean = Gson().fromJson(json, InterstitialDetailBean::class.java)
        val folder = File(GoogleAdPao.getSeqPath(bean.appKey))
        // Network I/O runs off the main thread, and the result returns to the UI thread before it
        // touches detail or the callback.
        thread {
            // Any exception from mkdirs, a request or a write becomes the error text; the image is
            // fetched before the icon, so a failed image skips the icon download.
            val error = try {
                folder.mkdirs()
                download(bean.imageUrl, folder)
                download(bean.iconUrl, folder)
                null
            } catch (e: Exception) {
                e.toString()
            }
            UIUtil.runOnUiThread {
                if (error == null) {
                    GoogleAdPao.saveImage(bean.appKey, MATERIAL_TYPE, bean.imageUrl)
                    detail = bean
                    callback?.loadSuccess(NAME)
                } else {
                    callback?.loadFailure(NAME, error)
                }
            }
        }
    }

    private fun download(url: String, folder: File) {
        NetManager.get().client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("${response.code()} $url")
            }
            // Files are named by StringUtil.getFileName of the URL, so a later download of the
            // same URL overwrites the earlier file.
            File(folder, StringUtil.getFileName(url)).writeBytes(response.body()!!.bytes())
        }
    }

    companion object {
        const val NAME = "JalnorenInterstitial"
        /** 插屏广告位 */
        const val AD_POSITION = 18
        /** 插屏素材类型 */
        const val MATERIAL_TYPE = "3"
        val instance = JalnorenInterstitialAd()
    }
}
