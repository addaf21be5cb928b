package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.HttpGroup
import com.jalnoren.plugin.debugsystem.interceptor.LoggingInterceptor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 描述：网络请求日志
 */
object LogNetworkManager : BaseLogManager<HttpGroup>() {
    /**
     * 请求开始、结束时通知的监听
     */
    val loggers: MutableList<LoggingInterceptor.Logger> = CopyOnWriteArrayList()

    /**
     * LoggingInterceptor 使用的记录器
     */
    @JvmField
    val logger: LoggingInterceptor.Logger = LogNetworkManagerLogger()
}
