/*
 * Abstract RelativeLayout base for banner ad views. It keeps whether an ad has loaded, the owning
 * activity's name and a state code, and declares the load, show, result and lifecycle hooks that
 * subclasses implement. Removing the view from its window runs onDestroy before the framework's
 * own detach.
 */
package com.jalnoren.base

import android.content.Context
import android.widget.RelativeLayout

abstract class BaseBaseBanner(context: Context) : RelativeLayout(context) {

    protected var mAdIsLoaded: Boolean = false

    protected var mActivityName = ""

    var activityName: String
        get() = mActivityName
        set(activityName) {
            mActivityName = activityName
        }

    /**
     * Holds one of the BANNER_STATE_ codes below; the start value 0 equals BANNER_STATE_NONE, so a
     * new banner counts as not yet begun.
     */
    protected var mBannerState = 0

    var adIsShow = true

    override fun onDetachedFromWindow() {
        onDestroy()
        super.onDetachedFromWindow()
    }

    val adIsLoaded: Boolean
        get() = mAdIsLoaded

    // 设置广告已加载
    fun setAdIsLoaded() {
        // One-way flag: nothing here clears it again once an ad has loaded.
        mAdIsLoaded = true
    }

    // 加载banner
    abstract fun loadAd()

    // 显示banner
    abstract fun explore()

    // 加载Ad成功
    abstract fun loadAdSuccess()

    // 加载Ad失败
    abstract fun loadAdFail(errorMsg: String)

    // 销毁Banner
    abstract fun onDestroy()

    // 生命周期Pause
    abstract fun onPause()

    // 生命周期Resume
    abstract fun onResume()

    // 清除广告请求
    abstract fun clearLoader()

    // 开始跑广告逻辑
    abstract fun startLogic()

    abstract fun startLogic(isDelay: Boolean)

    companion object {

        /**
         * Banner状态
         */
        const val BANNER_STATE_NONE = 0    // 未开始
        const val BANNER_STATE_WORKING = 1 // 展示中
        const val BANNER_STATE_PAUSE = 2   // 隐藏中 (Activity Pause)
        const val BANNER_STATE_LOADING = 3 // 正在获取banner
        const val BANNER_STATE_DESTROY = 4 // 已经销毁
    }
}
