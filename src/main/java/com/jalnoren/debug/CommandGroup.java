/*
 * Base for a titled group of debug commands. Subclasses set the title and add commands in
 * initData, and refresh rebuilds the list by clearing it first.
 */
package com.jalnoren.debug;

import com.jalnoren.debug.command.BaseCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试页面中的一组命令，initData 中设置标题和命令
 */
public abstract class CommandGroup {

    private String title;

    private final List<BaseCommand> commands = new ArrayList<>();

    public abstract void initData();

    /**
     * 清空命令后重新执行 initData
     */
    public void refresh() {
        // Clearing first keeps initData from appending copies of the commands already added.
        commands.clear();
        initData();
    }

    public void addCommand(BaseCommand command) {
        commands.add(command);
    }

    public List<BaseCommand> getCommands() {
        // Returns the live list, so changes made by the caller show up in the group.
        return commands;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
