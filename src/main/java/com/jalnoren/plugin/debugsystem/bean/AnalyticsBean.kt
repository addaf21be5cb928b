/*
 * One analytics entry: time, type, message parts, JSON text and a captured stack.
 */
package com.jalnoren.plugin.debugsystem.bean

/**
 * 描述：统计日志
 */
class AnalyticsBean {
    var time: Long = 0
    var type: String? = null
    var msg: Array<out String?>? = null
    var msgJson: String? = null
    var stackTraceElements: Array<StackTraceElement>? = null
}
