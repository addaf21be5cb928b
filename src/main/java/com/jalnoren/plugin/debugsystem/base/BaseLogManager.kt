package com.jalnoren.plugin.debugsystem.base

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 描述：日志管理基类
 */
open class BaseLogManager<T> {
    /**
     * Copy-on-write, so entries can be added from any thread while another filters the list.
     */
    val logs: MutableList<T> = CopyOnWriteArrayList()
}
