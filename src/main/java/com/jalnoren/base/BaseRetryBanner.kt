/*
 * Adds retry and periodic reload to the banner base with RxJava timers. startLogic moves the
 * banner from NONE to WORKING, then either loads once or starts a one-second tick that calls
 * loadAd every mRepeatSpace seconds while WORKING. loadAd marks LOADING, which stops the tick from
 * counting; loadAdSuccess and loadAdFail set WORKING again, and a failure may schedule a delayed
 * loadAd or remove the banner through AdManagerPao. Pause, resume and destroy change the shared
 * mBannerState, which gates all of this.
 */
package com.jalnoren.base

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.TimeUtil
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class BaseRetryBanner(context: Context) : BaseBaseBanner(context) {

    private val TAG = "BaseRetryBanner"

    /**
     * 当前请求次数
     */
    private var mAdRequestCount = 0

    /**
     * 最大可请求次数
     */
    private var mMaxRequestCount = 2

    /**
     * 是否错误请求时重新获取
     */
    private var mIsReloadWhenError = false

    /**
     * 是否定时请求广告
     */
    private var mIsRepeat = false

    /**
     * 重新获取广告请求间隔(s)
     */
    private var mReloadSpace = 6L

    /**
     * 重复获取广告请求间隔(s)
     */
    private var mRepeatSpace = 30L

    /**
     * 当前计数器的时间
     */
    private var mCurrentRepeatTime = 0

    /**
     * 加载广告的订阅者
     */
    private var mAdLoader: Subscription? = null

    /**
     * 失败后继续加载广告的订阅者
     */
    private var mRepeatLoader: Subscription? = null

    /**
     * Cancels both timers and returns the state to NONE, the only state startLoadAd accepts, so
     * this must run before startLogic can begin again; mAdIsLoaded and mAdRequestCount are left
     * unchanged.
     */
    override fun clearLoader() {
        if (null != mAdLoader) {
            mAdLoader!!.unsubscribe()
        }
        mAdLoader = null

        if (null != mRepeatLoader) {
            mRepeatLoader!!.unsubscribe()
        }
        mRepeatLoader = null

        mBannerState = BANNER_STATE_NONE
    }

    override fun loadAd() {
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " loadAd")
        }
        // A pause holds until onResume, through a load and its end, so the repeat timer does not
        // count while the screen is in the background.
        if (mBannerState != BANNER_STATE_PAUSE) {
            mBannerState = BANNER_STATE_LOADING
        }
    }

    override fun loadAdFail(errorMsg: String) {
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " loadAdFail_" + errorMsg)
        }
        // A destroyed banner ignores late results, so no retry or removal is done for it.
        if (mBannerState == BANNER_STATE_DESTROY) {
            return
        }
        // Restarting the count makes the repeat tick wait a full mRepeatSpace after a failure
        // before it loads again.
        mCurrentRepeatTime = 0
        // Puts the state back to WORKING so that the repeat timer resumes counting, unless paused.
        if (mBannerState != BANNER_STATE_PAUSE) {
            mBannerState = BANNER_STATE_WORKING
        }

        // 不重试且之前没有成功过，直接移除
        if (!mIsReloadWhenError && !mAdIsLoaded) {
            AdManagerPao.removeBanner(mActivityName)
            return
        }

        // Example with mMaxRequestCount 2 and no ad ever loaded: the first two failures raise the
        // count to 1 and 2 and each schedules a retry, and the third removes the banner, three
        // attempts in all. If an ad has loaded before, the count is reset instead and only the
        // repeat tick, if on, loads again.
        if (mAdRequestCount >= mMaxRequestCount) {
            if (mAdIsLoaded) {
                mAdRequestCount = 0
            } else {
                AdManagerPao.removeBanner(mActivityName)
            }
            return
        }

        // Also reached when retry is off but an ad has loaded before, so such a banner still
        // retries up to mMaxRequestCount times.
        ++mAdRequestCount

        // Cancelling any earlier pending retry keeps at most one delayed loadAd outstanding.
        if (null != mRepeatLoader) {
            mRepeatLoader!!.unsubscribe()
        }

        // Fires once after mReloadSpace seconds (6 by default) and calls loadAd off the main
        // thread; errors are only printed.
        mRepeatLoader =
            Observable.timer(mReloadSpace, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe({ loadAd() }, { it.printStackTrace() })
    }

    override fun loadAdSuccess() {
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " loadAdSuccess")
        }
        mAdIsLoaded = true
        // A success restores the full retry budget and restarts the repeat wait from zero.
        mAdRequestCount = 0
        mCurrentRepeatTime = 0
        if (mBannerState != BANNER_STATE_PAUSE) {
            mBannerState = BANNER_STATE_WORKING
        }

    }

    override fun onDestroy() {
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " onDestroy")
        }
        // clearLoader sets the state to NONE, so DESTROY has to be set after it; that order makes
        // later startLogic and loadAdFail calls do nothing.
        clearLoader()
        mBannerState = BANNER_STATE_DESTROY
    }

    override fun onDetachedFromWindow() {
        onDestroy()
        super.onDetachedFromWindow()
    }

    override fun onPause() {
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " onPause")
        }
        // Only an active banner, WORKING or LOADING, can be paused; NONE and DESTROY stay as they
        // are.
        if (mBannerState != BANNER_STATE_WORKING && mBannerState != BANNER_STATE_LOADING) {
            return
        }
        mBannerState = BANNER_STATE_PAUSE
    }

    override fun onResume() {
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " onResume")
        }
        if (mBannerState != BANNER_STATE_PAUSE) {
            return
        }
        // Resuming always lands in WORKING, even when the pause began during a load, so the tick
        // counts on from where it stopped.
        mBannerState = BANNER_STATE_WORKING
    }

    override fun explore() {
    }

    private fun startLoadAd(isDelay: Boolean) {
        LogUtil.inter(TAG + " startLoadAd:")
        // Ignores the call unless the state is NONE, so repeated startLogic calls never start a
        // second tick.
        if (mBannerState != BANNER_STATE_NONE) {
            return
        }
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " startLoadAd:")
        }

        mCurrentRepeatTime = 0
        mBannerState = BANNER_STATE_WORKING

        if (mIsRepeat) {
            // Example with mRepeatSpace 30: if nothing has loaded and isDelay is false, the
            // counter starts at 30, the first tick makes it 31, which reaches 30, and loadAd runs
            // after about one second; otherwise it starts at 0 and the first load comes after 30
            // ticks.
            mCurrentRepeatTime = if (mAdIsLoaded || isDelay) {
                0
            } else {
                mRepeatSpace.toInt()
            }
            if (null != mAdLoader) {
                mAdLoader!!.unsubscribe()
            }
            // Ticks every second on a background scheduler; onBackpressureDrop discards ticks
            // while the subscriber is still busy.
            mAdLoader = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).onBackpressureDrop()
                .subscribe({
                    // Counting only in WORKING freezes the wait during LOADING, PAUSE, NONE and
                    // DESTROY.
                    if (mBannerState != BANNER_STATE_WORKING) {
                        return@subscribe
                    }
                    ++mCurrentRepeatTime

                    if (mCurrentRepeatTime >= mRepeatSpace) {
                        mCurrentRepeatTime = 0
                        loadAd()
                    }
                }, { it.printStackTrace() })

        } else {
            // Without repeat mode the banner loads once now, and later loads come only from
            // failure retries.
            loadAd()
        }
    }

    override fun startLogic() {
        startLogic(false)
    }

    override fun startLogic(isDelay: Boolean) {
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " startLogic")
        }
        startLoadAd(isDelay)
    }

    /**
     * 设置加载异常时，是否重试
     *
     * @param isReload    是否重试
     * @param reloadSpace 重试间隔
     */
    private fun setReloadWhenError(isReload: Boolean, reloadSpace: Int): BaseRetryBanner {
        mIsReloadWhenError = isReload
        // Zero or negative spacing keeps the current value; the public overload passes 0, so it
        // changes only the retry flag.
        if (reloadSpace != 0 && reloadSpace > 0) {
            mReloadSpace = reloadSpace.toLong()
        }
        return this
    }

    fun setReloadWhenError(isReload: Boolean): BaseRetryBanner {
        return setReloadWhenError(isReload, 0)
    }

    /**
     * 设置重复循环播放
     *
     * @param isRepeat    是否重复
     * @param repeatSpace 重复间隔
     */
    fun setRepeat(isRepeat: Boolean, repeatSpace: Int): BaseRetryBanner {
        // mIsRepeat is read only when startLoadAd runs, so it must be set before startLogic; a new
        // mRepeatSpace also applies to a running tick.
        mIsRepeat = isRepeat
        // Only a positive spacing replaces the current one, which is 30 seconds by default.
        if (repeatSpace != 0 && repeatSpace > 0) {
            mRepeatSpace = repeatSpace.toLong()
        }
        return this
    }

    fun setRepeat(isRepeat: Boolean): BaseRetryBanner {
        return setRepeat(isRepeat, 0)
    }

}
