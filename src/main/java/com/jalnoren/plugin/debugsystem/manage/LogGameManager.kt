/*
 * Keeps in-game log lines; unlike the ad, analytics and app managers, addGameLog sets no time or
 * stack trace before appending.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.GameLogBean

/**
 * 描述：游戏内部日志打印管理类
 */
object LogGameManager : BaseLogManager<GameLogBean>() {
    /**
     * 添加日志
     */
    fun addGameLog(type: Int, tag: String?, msg: String?) {
        val bean = GameLogBean()
        bean.type = type
        bean.tag = tag
        bean.msg = msg
        logs.add(bean)
    }
}
