/*
 * Static entry that hands a command page to the shared command manager instance, so callers never
 * touch the manager.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.debug.CommandPage;
import com.jalnoren.plugin.debugsystem.manage.CommandManager;

/**
 * 调试系统的调用入口
 */
public class DebugSystemPao {

    /**
     * 添加调试页面，显示在调试界面的标签页中
     */
    public static void addCommandPage(CommandPage page) {
        CommandManager.getInstance().addCommandPage(page);
    }
}
