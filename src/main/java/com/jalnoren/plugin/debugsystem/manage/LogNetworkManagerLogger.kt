/*
 * Bridges LoggingInterceptor callbacks into LogNetworkManager: each started request is stored in
 * its logs list, and start and end events are forwarded to every registered listener.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.bean.HttpGroup
import com.jalnoren.plugin.debugsystem.interceptor.LoggingInterceptor

/**
 * 描述：网络请求日志监听，可以接受所有的请求日志，注意内存消耗
 */
class LogNetworkManagerLogger internal constructor() : LoggingInterceptor.Logger {
    override fun startHttp(bean: HttpGroup) {
        try {
            // Only startHttp adds to logs, so each request is stored once.
            LogNetworkManager.logs.add(bean)
            for (logger in LogNetworkManager.loggers) {
                logger.startHttp(bean)
            }
        } catch (e: Exception) {
            // One failing listener ends the loop, so later listeners miss this event.
            e.printStackTrace()
        }
    }

    override fun endHttp(bean: HttpGroup) {
        try {
            for (logger in LogNetworkManager.loggers) {
                logger.endHttp(bean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
