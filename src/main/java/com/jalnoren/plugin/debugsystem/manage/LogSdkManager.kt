package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AppLogBean

/**
 * 描述：SDK日志
 */
object LogSdkManager : BaseLogManager<AppLogBean>()
