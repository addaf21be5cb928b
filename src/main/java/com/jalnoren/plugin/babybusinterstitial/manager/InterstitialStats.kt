/*
 * Forwards interstitial events to AnalyticsManager through one shared instance. Click and close
 * events use fixed event IDs, while mode and impression events take their event ID from the
 * caller. The private constructor leaves instance as the only way in.
 */
package com.jalnoren.plugin.babybusinterstitial.manager

import com.jalnoren.analytics.AnalyticsManager

/**
 * 描述：插屏广告的统计
 */
class InterstitialStats private constructor() {

    /** 关闭方式：自动关闭或手动关闭 */
    fun reportMode(eventId: String, mode: String) {
        AnalyticsManager.get().sendEvent(eventId, mode)
    }

    fun reportImpression(eventId: String, appKey: String, seqId: String) {
        AnalyticsManager.get().sendEvent(eventId, appKey, seqId)
    }

    fun reportClick(appKey: String, area: String, seqId: String) {
        AnalyticsManager.get().sendEvent("INTERSTITIAL_CLICK", appKey, area, seqId)
    }

    fun reportClose(appKey: String, reason: String) {
        AnalyticsManager.get().sendEvent("INTERSTITIAL_CLOSE", appKey, reason)
    }

    companion object {
        val instance = InterstitialStats()
    }
}
