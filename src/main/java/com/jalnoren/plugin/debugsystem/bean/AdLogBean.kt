/*
 * One ad log entry: time, type, message, tags and a captured stack.
 */
package com.jalnoren.plugin.debugsystem.bean

/**
 * 描述：广告日志
 */
class AdLogBean {
    var time: Long = 0
    var type: String? = null
    var log: String? = null
    var tag: Array<out String?>? = null
    var stackTraceElements: Array<StackTraceElement>? = null
}
