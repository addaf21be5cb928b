/*
 * Single static entry that looks up a created plug-in by name through the plug-in manager.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.managers.PluginManager;

/**
 * 描述：游戏和插件调用插件的入口
 */
public class BasePao {

    /**
     * @return 插件，未创建时为 null
     */
    public static BasePlugin getPlugin(String name) {
        return PluginManager.get().getPlugin(name);
    }
}
