/*
 * Records ad log entries: addAdLog stamps each one with the current time, keeps the caller's stack
 * trace and the vararg tags, and appends it to the inherited logs list.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AdLogBean

/**
 * 描述：广告日志的管理类
 */
object LogAdManager : BaseLogManager<AdLogBean>() {
    /**
     * 添加广告的日志信息
     */
    fun addAdLog(
        ste: Array<StackTraceElement>?,
        log: String?,
        type: String?,
        vararg tag: String?
    ) {
        val bean = AdLogBean()
        bean.time = System.currentTimeMillis()
        bean.type = type
        bean.log = log
        bean.tag = tag
        bean.stackTraceElements = ste
        logs.add(bean)
    }
}
