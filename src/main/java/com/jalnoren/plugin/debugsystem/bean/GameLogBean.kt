package com.jalnoren.plugin.debugsystem.bean

/**
 * 描述：游戏日志，type 为 android.util.Log 的级别
 */
class GameLogBean {
    var type: Int = 0
    var tag: String? = null
    var msg: String? = null
}
