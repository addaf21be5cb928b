/*
 * Draws a countdown ring: a light gray full circle with a white arc that grows clockwise from the
 * top as the seconds pass. A main-thread handler reposts tick every 1000 ms, raising progress and
 * calling onProgress until progress reaches seconds. At that point onCompleted fires and no
 * further tick is posted. init must run before start, once the view already has layout params.
 */
package com.jalnoren.plugin.babybusinterstitial.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.superdo.magina.autolayout.AutoLayout

/**
 * 描述：圆形倒计时：每秒进度加一并画出已走的圆弧，到设定秒数时结束
 */
class TimerCircleBarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface ProgressListener {
        fun onProgress(progress: Int)

        fun onCompleted()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val handler = Handler(Looper.getMainLooper())
    private var seconds = 0
    private var progress = 0
    private var listener: ProgressListener? = null
    /**
     * For seconds = 5, start reports onProgress(0), the ticks report 1 to 4, and the fifth tick
     * calls onCompleted without reposting.
     */
    private val tick = object : Runnable {
        override fun run() {
            progress++
            invalidate()
            if (progress >= seconds) {
                listener?.onCompleted()
            } else {
                listener?.onProgress(progress)
                handler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * @param width       宽（AutoLayout 单位）
     * @param height      高（AutoLayout 单位）
     * @param strokeWidth 圆环宽度（AutoLayout 单位）
     * @param seconds     倒计时秒数
     */
    fun init(width: Float, height: Float, strokeWidth: Float, seconds: Int, listener: ProgressListener) {
        val unit = AutoLayout.getUnitSize()
        layoutParams = layoutParams.apply {
            this.width = (width * unit).toInt()
            this.height = (height * unit).toInt()
        }
        paint.strokeWidth = strokeWidth * unit
        this.seconds = seconds
        this.listener = listener
        progress = 0
    }

    /**
     * 开始或继续倒计时
     */
    fun start() {
        // Removing pending ticks first keeps repeated start calls from running two timers;
        // progress is kept, so start after pause resumes where it stopped.
        handler.removeCallbacks(tick)
        listener?.onProgress(progress)
        handler.postDelayed(tick, 1000)
    }

    fun pause() {
        handler.removeCallbacks(tick)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Inset by half the stroke width so that the ring is not clipped at the view's edges.
        val inset = paint.strokeWidth / 2
        val oval = RectF(inset, inset, width - inset, height - inset)
        paint.color = Color.LTGRAY
        canvas.drawArc(oval, 0f, 360f, false, paint)
        if (seconds > 0) {
            paint.color = Color.WHITE
            // The sweep is 360 * progress / seconds degrees from the top; 3 of 5 seconds gives
            // 216.
            canvas.drawArc(oval, -90f, 360f * progress / seconds, false, paint)
        }
    }
}
