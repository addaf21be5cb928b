/*
 * Debug command that holds a button caption and the click listener to run for it, both fixed at
 * construction.
 */
package com.jalnoren.debug.command;

import android.view.View;

/**
 * 按钮
 */
public class ButtonCommand extends BaseCommand {

    private final String title;
    private final View.OnClickListener listener;

    public ButtonCommand(String title, View.OnClickListener listener) {
        this.title = title;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
