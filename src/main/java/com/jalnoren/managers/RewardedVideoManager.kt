/*
 * Wraps rewarded video calls behind a lookup of the "RewardedVideo" plugin in BasePao, so play
 * does nothing and isLoaded returns false while that plugin is absent. Show events are recorded
 * through AiolosAnalytics.
 */
package com.jalnoren.managers

import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.plugins.pao.BasePao
import com.jalnoren.plugins.pao.RewardedVideoPao

/**
 * 激励视频广告管理类
 */
object RewardedVideoManager {


    private const val AIOLOS_EVENT_SHOW = "Y8C484668_FC92_49B2_F80B_D5353D484FCD"

    /**
     * 播放视频
     */
    fun play() {
        if (BasePao.getPlugin("RewardedVideo") == null) {
            return
        }

        RewardedVideoPao.playRewardedVideo()
    }

    /**
     * 当前视频是否已经加载
     */
    fun isLoaded(): Boolean {
        if (BasePao.getPlugin("RewardedVideo") == null) {
            return false
        }
        return RewardedVideoPao.isPlayRewardedVideo()
    }

    /**
     * The label joins adName and adUnitId with an underscore, e.g. "reward" and "42" give
     * "reward_42"; no plugin check is made here.
     */
    fun sendShowEvent(type: String, adName: String, adUnitId: String) {

        //发送统计
        AiolosAnalytics.get().recordEvent(AIOLOS_EVENT_SHOW, type, "${adName}_${adUnitId}")
    }
}
