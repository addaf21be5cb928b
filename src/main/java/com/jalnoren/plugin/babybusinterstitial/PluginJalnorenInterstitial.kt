/*
 * Adapts the shared JalnorenInterstitialAd singleton to the IInterstitial plugin interface. init
 * loads the ad only when the network is active and adFormat is "2"; every other case is reported
 * through the callback's sendUmAdKey and loadFailure. isLoaded and show go straight to the
 * singleton, and check accepts any app and unit.
 */
package com.jalnoren.plugin.babybusinterstitial

import com.jalnoren.base.BasePlugin
import com.jalnoren.interfaces.IInterstitial
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.babybusinterstitial.manager.JalnorenInterstitialAd
import com.jalnoren.utils.NetUtil

class PluginJalnorenInterstitial : BasePlugin(), IInterstitial {

    override fun init(
        callback: IInterstitialCallback?,
        adFormat: String?,
        appId: String?,
        adUnitId: String?
    ) {

        // The network check runs first, so an unknown format with no network is reported only as
        // the network failure. With a null callback, the failure is dropped without notice.
        if (!NetUtil.isNetActive()) {
            callback?.apply {
                sendUmAdKey("JalnorenInterstitial", "无网络")
                loadFailure("JalnorenInterstitial", "无网络")
            }
            return
        }
        if ("2" == adFormat) {
            JalnorenInterstitialAd.instance.load(callback)
        } else {
            callback?.apply {
                // A null adFormat is written into the message as "null".
                sendUmAdKey("JalnorenInterstitial", "无对应广告类型:$adFormat")
                loadFailure("JalnorenInterstitial", "无对应广告类型:$adFormat")
            }
        }


    }

    override fun check(appId: String, adUnit: String): Boolean {
        return true
    }

    /**
     * adUnitId is ignored. Loaded state and show both use the one shared JalnorenInterstitialAd
     * instance.
     */
    override fun isLoaded(adUnitId: String?): Boolean {
        return JalnorenInterstitialAd.instance.isLoaded()
    }

    override fun show(adUnitId: String?, callback: IInterstitialCallback?) {
        JalnorenInterstitialAd.instance.show(callback)
    }
}
