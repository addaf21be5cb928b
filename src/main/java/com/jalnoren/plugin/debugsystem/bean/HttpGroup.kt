/*
 * Mutable record of one HTTP exchange. The request fields are filled first; the code, body or
 * error and the duration are filled when the call ends.
 */
package com.jalnoren.plugin.debugsystem.bean

/**
 * 描述：一次网络请求及其响应
 */
class HttpGroup {
    var time: Long = 0
    var url: String? = null
    var method: String? = null
    var requestHeaders: String? = null
    /** 响应码，未完成时为 0 */
    var code: Int = 0
    var responseBody: String? = null
    var error: String? = null
    var tookMs: Long = 0
}
