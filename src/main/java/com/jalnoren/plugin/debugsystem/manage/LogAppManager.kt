/*
 * Stores manually printed app log lines: addApplog wraps type, tag, message, the caller-supplied
 * stack trace and the current time into an AppLogBean and appends it to the inherited logs list.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AppLogBean

object LogAppManager : BaseLogManager<AppLogBean>() {
    /**
     * 添加手动打印日志的数据
     */
    fun addApplog(
        type: Int,
        ste: Array<StackTraceElement>?,
        tag: String?,
        msg: String?
    ) {
        val bean = AppLogBean()
        bean.time = System.currentTimeMillis()
        bean.type = type
        bean.tag = tag
        bean.msg = msg
        bean.stackTraceElements = ste
        logs.add(bean)
    }
}
