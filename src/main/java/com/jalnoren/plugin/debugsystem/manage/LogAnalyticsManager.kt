/*
 * Collects analytics events: addAiolos and addUmeng only fix the type label and delegate to
 * addAnalytics, which stores the raw message array, its Gson JSON, a timestamp and the current
 * stack, then appends to logs.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean
import com.google.gson.Gson

/**
 * 描述：打印埋点信息
 */
object LogAnalyticsManager : BaseLogManager<AnalyticsBean>() {
    private val gson = Gson()

    /**
     * 添加统计信息
     *
     * @param type 信息类型：经分、友盟...等
     * @param msg  数据
     */
    fun addAnalytics(type: String, msg: Array<out String?>?) {
        val bean = AnalyticsBean()
        bean.type = type
        bean.msg = msg
        // Gson turns a null msg into the text null, so msgJson is always set.
        bean.msgJson = gson.toJson(msg)
        bean.time = System.currentTimeMillis()
        // The captured stack starts with getStackTrace and this method's own frames, so the real
        // caller sits a few entries down.
        bean.stackTraceElements = Thread.currentThread().stackTrace
        logs.add(bean)
    }

    /**
     * 添加经分信息
     */
    fun addAiolos(msg: Array<out String?>?) {
        addAnalytics("经分", msg)
    }

    /**
     * 添加友盟信息
     */
    fun addUmeng(msg: Array<out String?>?) {
        addAnalytics("友盟", msg)
    }
}
