/*
 * One app log entry: time, level, tag, message and a captured stack.
 */
package com.jalnoren.plugin.debugsystem.bean

/**
 * 描述：应用日志，type 为 android.util.Log 的级别
 */
class AppLogBean {
    var time: Long = 0
    var type: Int = 0
    var tag: String? = null
    var msg: String? = null
    var stackTraceElements: Array<StackTraceElement>? = null
}
