/*
 * Process-wide registry of CommandPage objects, kept in the order they are added. getCommandPages
 * returns the live ArrayList itself, so callers share it.
 */
package com.jalnoren.plugin.debugsystem.manage;

import com.jalnoren.debug.CommandPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：调试页面管理
 */
public class CommandManager {
    private static final CommandManager instance = new CommandManager();
    private final List<CommandPage> commandPages = new ArrayList<>();

    public static CommandManager getInstance() {
        return instance;
    }

    public List<CommandPage> getCommandPages() {
        return commandPages;
    }

    public void addCommandPage(CommandPage page) {
        commandPages.add(page);
    }
}
