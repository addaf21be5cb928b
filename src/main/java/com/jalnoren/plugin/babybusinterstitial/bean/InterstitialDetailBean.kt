/*
 * Holds one promoted app as Gson parses it from the interstitial slot's cached JSON, with the
 * serialized names appImagePath and autoClose mapped onto imageUrl and isAutoClose.
 */
package com.jalnoren.plugin.babybusinterstitial.bean

import com.google.gson.annotations.SerializedName

/**
 * 描述：插屏推广的应用（插屏广告位的自有广告数据）
 */
class InterstitialDetailBean {
    var appKey: String = ""
    var appName: String = ""
    @SerializedName("appImagePath")
    var imageUrl: String = ""
    var iconUrl: String = ""
    /** 自动关闭（倒计时），否则只能点击关闭 */
    @SerializedName("autoClose")
    var isAutoClose: Boolean = false
    /** 下载到本地的图片 */
    var localImagePath: String = ""
    /** 已展示过 */
    @Transient
    var isShown: Boolean = false

    /**
     * 标记已展示：每个详情只展示一次
     */
    fun showOnce() {
        isShown = true
    }
}
