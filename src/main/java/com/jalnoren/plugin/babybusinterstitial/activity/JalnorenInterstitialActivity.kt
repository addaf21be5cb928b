/*
 * Shows a full-screen interstitial ad taken from JalnorenInterstitialAd. initData fetches the ad's
 * detail bean, and initView then loads the cached image and icon from the ad's sequence folder,
 * sizes the image and bottom bar to the screen, reports the impression and starts a circular
 * countdown when the ad closes itself. A click on the bottom area or the install button reports a
 * click, a click on the timer closes the ad, and each of these finishes the activity. Back does
 * nothing, so the ad leaves only through a click or through the end of the countdown. Pausing and
 * resuming the activity pause and restart the countdown.
 */
package com.jalnoren.plugin.babybusinterstitial.activity

import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.app.App
import com.jalnoren.base.BaseActivity
import com.jalnoren.plugin.babybusinterstitial.R
import com.jalnoren.plugin.babybusinterstitial.bean.InterstitialDetailBean
import com.jalnoren.plugin.babybusinterstitial.manager.JalnorenInterstitialAd
import com.jalnoren.plugin.babybusinterstitial.manager.InterstitialStats
import com.jalnoren.plugin.babybusinterstitial.view.TimerCircleBarView
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.StringUtil
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil

import java.io.File

/**
 * @Description 插屏广告 Activity
 */
class JalnorenInterstitialActivity : BaseActivity(), View.OnClickListener {

    private var detailBean: InterstitialDetailBean? = null
    private var timerView: TimerCircleBarView? = null
    private var installButtonLayout: RelativeLayout? = null
    private var bottomLayout: RelativeLayout? = null
    /**
     * Length of the auto-close countdown in seconds, also given to the timer view as its duration.
     */
    private val autoCloseSeconds = 7
    /**
     * Last second count written to the timer label, so onProgress rewrites the text only when the
     * whole-second value changes.
     */
    private var remainSeconds: Int = 0

    override fun onBackPressed() {
        // 不做任何事情，使其点击后退也不关闭 Activity
    }

    override fun initContentView(): View {
        return View.inflate(this, R.layout.plugin_jalnoren_interstitial_activity, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Must run before initView, which returns early and sets up nothing when detailBean is null.
     */
    override fun initData() {
        super.initData()
        detailBean = JalnorenInterstitialAd.instance.fetchDetailBean()
        detailBean?.showOnce()
    }

    /**
     * The three fields are assigned in initView, and the safe calls attach nothing to any field
     * that is still null when this runs.
     */
    override fun initListener() {
        super.initListener()
        installButtonLayout?.setOnClickListener(this)
        bottomLayout?.setOnClickListener(this)
        timerView?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Compared by identity with the stored views. The two bottom targets report a click with
        // their own label and the sequence id, and the timer closes the ad instead.
        if (view === bottomLayout) {
            // 点击左下角
            JalnorenInterstitialAd.instance.reportClick(detailBean!!.appKey, "左下角区域点击", getSeqId(detailBean!!))
        } else if (view === installButtonLayout) {
            // 点击右下角按钮
            JalnorenInterstitialAd.instance.reportClick(detailBean!!.appKey, "右下角按钮点击", getSeqId(detailBean!!))
        } else if (view === timerView) {
            // 点击 Timer 关闭
            JalnorenInterstitialAd.instance.closeAd("点击跳转")
        }
        // Reached for every click, so each of the three targets also dismisses the activity.
        finish()
    }

    override fun onPause() {
        super.onPause()
        // 若自动关闭，则暂停倒计时
        if (detailBean != null && detailBean!!.isAutoClose) {
            // timerView is set to null when the countdown completes, so after that, pausing and
            // resuming skip the timer.
            timerView?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // 若自动关闭，则继续倒计时
        if (detailBean != null && detailBean!!.isAutoClose) {
            timerView?.start()
        }
    }

    override fun initView() {
        super.initView()
        if (detailBean == null) {
            return
        }

        // 图片及关闭按钮/icon/免费/五颗星/安装按钮
        // 图片占刚好和相应手机屏幕比例
        val phoneConf = App.getPhoneConf()
        val rawUnit = 1.0f * phoneConf.heightUnit // 最合适的单位
        // The image takes 938/1920 of the height unit, so a heightUnit of 1920 gives an image 938
        // units tall.
        val imageHeight = rawUnit * 938 / 1920
        val iv_publicity_image = findViewById<ImageView>(R.id.iv_publicity_image)
        LayoutUtil.adapterView4RL(iv_publicity_image, rawUnit, imageHeight)

        val iv_icon = findViewById<ImageView>(R.id.iv_icon)

        val seqPath = GoogleAdPao.getSeqPath(detailBean!!.appKey)
        val imagePath = seqPath + File.separator + StringUtil.getFileName(GoogleAdPao.getImage(detailBean!!.appKey, "3"))
        val iconPath = seqPath + File.separator + StringUtil.getFileName(detailBean!!.iconUrl)
        InterstitialStats.instance.reportMode("F7F474BC9_E887_81AB_B147_73A53410B886", if (detailBean!!.isAutoClose) "自动关闭" else "手动关闭")
        if (!TextUtils.isEmpty(imagePath)) {
            iv_publicity_image.setImageBitmap(BitmapUtil.getBitmapFromPath(imagePath))
            // Stored on the bean before any sequence id is built, because getSeqId passes this
            // path to GoogleAdPao.
            detailBean!!.localImagePath = imagePath
        }
        if (!TextUtils.isEmpty(iconPath)) {
            iv_icon.setImageBitmap(BitmapUtil.getBitmapFromPath(iconPath))
        }

        val iv_adtip = findViewById<ImageView>(R.id.iv_adtip)
        LayoutUtil.adapterView4RL(iv_adtip, 102f, 80f)
        // 底部各个View适配
        installButtonLayout = findViewById<RelativeLayout>(R.id.rl_install_btn)
        bottomLayout = findViewById<RelativeLayout>(R.id.rl_bottom)


        // For example, a widthUnit of 1080 minus an image height of 938 leaves 142, which is
        // exactly the minimum bottom height.
        adaptBottomLayout(1.0f * phoneConf.widthUnit - imageHeight)    // 适配底部布局及相关内容
        // 上报展示
        InterstitialStats.instance.reportImpression("LBE7F7D12_9A87_FB3A_B10D_3D721A53E3FA",
                detailBean!!.appKey, getSeqId(detailBean!!))

        // 准备下一个插屏广告
        JalnorenInterstitialAd.instance.prepare()
        // 绑定当前详情
        JalnorenInterstitialAd.instance.bindDetail(detailBean!!)

        val tv_timer_num = findViewById<TextView>(R.id.tv_timer_num)
        LayoutUtil.adapterView4LL(tv_timer_num, 108f, 56f)
        LayoutUtil.adapterTextSize(tv_timer_num, 40)

        timerView = findViewById<TimerCircleBarView>(R.id.tcbv_timer)
        val timer = timerView
        if (timer != null) {
            // An ad that closes by hand gets a duration of 0 and its timer is never started, and
            // its number label is hidden below.
            timer.init(108f, 108f, 12f,
                    if (detailBean!!.isAutoClose) autoCloseSeconds else 0,
                    object : TimerCircleBarView.ProgressListener {
                        override fun onProgress(progress: Int) {
                            // Turns elapsed progress into seconds left: progress 0 shows 6s and
                            // progress 5 shows 1s.
                            val seconds = autoCloseSeconds - progress - 1
                            if (seconds != remainSeconds) {
                                tv_timer_num.text = seconds.toString() + "s"
                                remainSeconds = seconds
                            }
                        }

                        override fun onCompleted() {
                            JalnorenInterstitialAd.instance.closeAd("自动跳转")
                            // Cleared so that onPause and onResume stop driving the finished
                            // timer. The activity finishes here only in auto-close mode.
                            timerView = null

                            if (detailBean != null && detailBean!!.isAutoClose) {
                                finish()
                            }
                        }
                    })
            if (detailBean!!.isAutoClose) {
                timer.start()
            } else {
                tv_timer_num.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 适配底部布局及相关内容

     * @param bottomHeight 底部可用高度
     */
    private fun adaptBottomLayout(bottomHeight: Float) {
        // Keeps the bar at least 142 units high. The scale then grows with the height up to 210
        // units, so a 262-unit bar gives a rate of 210/142, about 1.48, and the 114-unit icon
        // becomes about 169 units.
        val height = if (bottomHeight < 142f) 142f else bottomHeight
        LayoutUtil.adapterView4RL(bottomLayout, 0f, height)
        // adapt icon
        val icon_rate = if (height > 210f) 210f / 142f else height / 142f
        val iv_icon = findViewById<ImageView>(R.id.iv_icon)
        val iv_icon_width = 114 * icon_rate
        LayoutUtil.adapterView4RL(iv_icon, iv_icon_width, iv_icon_width,
                24 * icon_rate, 0f, 0f, 0f)

        // adapt text
        val tv_app_name = findViewById<TextView>(R.id.tv_app_name)
        tv_app_name.text = detailBean!!.appName
        LayoutUtil.adapterTextSize(tv_app_name, (42 * icon_rate).toInt())
        LayoutUtil.adapterView4LL(tv_app_name, 0f, 0f, 0f, 0f, 0f, 0f)

        // adapt free
        val iv_free = findViewById<ImageView>(R.id.iv_free)
        LayoutUtil.adapterView4LL(iv_free, 92 * icon_rate, 42 * icon_rate, 18 * icon_rate, 0f, 0f, 0f)

        // adapt star and marginBottom
        val ll_stars = findView(R.id.ll_stars) as LinearLayout
        LayoutUtil.adapterView4LL(ll_stars, 0f, 42 * icon_rate, 0f, 8 * icon_rate, 0f, 0f)
        // Every star child gets the same scaled size and spacing.
        for (i in 0..ll_stars.childCount - 1) {
            val starChildAt = ll_stars.getChildAt(i)
            LayoutUtil.adapterView4LL(starChildAt, 44 * icon_rate, 42 * icon_rate, 0f, 0f, 12 * icon_rate, 0f)
        }

        // adapt install text

        val tv_install_text = findViewById<TextView>(R.id.tv_install_text)
        LayoutUtil.adapterTextSize(tv_install_text, (48 * icon_rate).toInt())
        val install_text = tv_install_text.text.toString()
        val paint = TextPaint()
        paint.textSize = tv_install_text.textSize
        // Measures the label at its adapted text size in pixels and divides by the AutoLayout unit
        // size to get layout units. The button is then that wide plus 158 scaled units, and as
        // tall as the icon.
        val width = paint.measureText(install_text) / AutoLayout.getUnitSize()
        // adapt install button
        LayoutUtil.adapterView4RL(installButtonLayout, width + 158 * icon_rate, iv_icon_width, 0f, 0f, 24 * icon_rate, 0f)

        // adapt install icon
        val iv_download_icon = findViewById<ImageView>(R.id.iv_download_icon)
        LayoutUtil.adapterView4RL(iv_download_icon, 44 * icon_rate, 42 * icon_rate, 48 * icon_rate, 0f, 28 * icon_rate, 0f)
    }

    private fun getSeqId(detailBean: InterstitialDetailBean): String {
        // The id depends on appKey and localImagePath, so it reflects the image path that initView
        // stored. "3" is the same argument initView uses to look up the image.
        return GoogleAdPao.getSeqId(detailBean.appKey, detailBean.localImagePath, "3")
    }

}
