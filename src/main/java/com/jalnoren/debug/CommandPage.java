/*
 * Models a debug page as a title plus an ordered list of command groups, built through the nested
 * Builder or the setters. build() hands the builder's own list to the page, so groups added to the
 * builder afterwards also show up on that page.
 */
package com.jalnoren.debug;

import java.util.ArrayList;
import java.util.List;

public class CommandPage {

    private String title;

    private List<CommandGroup> groups;

    public void addGroup(CommandGroup group) {
        // A page made with new CommandPage() has no list until setGroups runs, and until then
        // added groups are silently dropped instead of throwing.
        if (groups != null) {
            groups.add(group);
        }
    }

    public List<CommandGroup> getGroups() {
        return groups;
    }

    public String getTitle() {
        return title;
    }

    public void setGroups(List<CommandGroup> groups) {
        this.groups = groups;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class Builder {
        private String title;
        private List<CommandGroup> groups;

        public Builder(String title) {
            this.title = title;
            this.groups = new ArrayList<>();
        }

        public CommandPage build() {
            CommandPage commandPage = new CommandPage();
            commandPage.title = title;
            commandPage.groups = groups;
            return commandPage;
        }

        public Builder addCommandGroup(CommandGroup group) {
            groups.add(group);
            return this;
        }
    }
}
