/*
 * Shows one page of debug commands, chosen by index from CommandManager's page list. newInstance
 * stores the index in the arguments and initData resolves it to a CommandPage. initView then adds
 * one LayManager view per group of that page, so initData must run before initView.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.manage.CommandManager;
import com.jalnoren.plugin.debugsystem.manage.LayManager;

/**
 * 描述：调试功能
 */
public class CommandFragment extends BaseFragment {
    private LinearLayout mLayout;
    private CommandPage commandPage;
    private static final String COMMAND_KEY = "COMMAND_KEY";

    public static CommandFragment newInstance(int index) {
        CommandFragment fragment = new CommandFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(COMMAND_KEY, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        try {
            // -1 means no index was given. A missing bundle or a bad index throws here; the
            // exception is printed and commandPage stays null, so the page stays empty.
            int index = getArguments().getInt(COMMAND_KEY, -1);
            if (index != -1) {
                commandPage = CommandManager.getInstance().getCommandPages().get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initView() {
        mLayout = mView.findViewById(R.id.layout);
        if (commandPage != null && commandPage.getGroups() != null) {
            for (CommandGroup group : commandPage.getGroups()) {
                // Each group is refreshed before its view is built, so the view is made from the
                // group after refresh.
                group.refresh();
                View view = LayManager.newCommandGroupView(getContext(), group);
                mLayout.addView(view);
            }
        }

    }


    @Override
    public int getLayoutResID() {
        return R.layout.fragment_command;
    }
}
