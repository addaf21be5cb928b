package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AppLogBean

/**
 * 描述：路由相关日志
 */
object LogRouteManager : BaseLogManager<AppLogBean>()
