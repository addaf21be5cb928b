/*
 * Builds debug screen views in code. Each block is a vertical LinearLayout headed by an 18sp
 * title. newCommandGroupView turns each ButtonCommand into a button and each EtAndBtnCommand into
 * input fields followed by buttons. newInformationView adds one "key: value" text row per pair.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.command.BaseCommand;
import com.jalnoren.debug.command.ButtonCommand;
import com.jalnoren.debug.command.EtAndBtnCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：用代码创建调试界面的控件
 */
public class LayManager {

    /**
     * 一组命令：标题，按钮，输入框和按钮
     */
    public static View newCommandGroupView(Context context, CommandGroup group) {
        LinearLayout layout = newTitledLayout(context, group.getTitle());
        for (BaseCommand command : group.getCommands()) {
            // Commands of any other type are skipped and add no view.
            if (command instanceof ButtonCommand) {
                ButtonCommand buttonCommand = (ButtonCommand) command;
                Button button = new Button(context);
                button.setText(buttonCommand.getTitle());
                button.setOnClickListener(buttonCommand.getListener());
                layout.addView(button);
            } else if (command instanceof EtAndBtnCommand) {
                addEtAndBtn(context, layout, (EtAndBtnCommand) command);
            }
        }
        return layout;
    }

    /**
     * 输入框（提示，初始内容）和按钮，点击按钮传入按钮位置和全部输入
     */
    private static void addEtAndBtn(Context context, LinearLayout layout, final EtAndBtnCommand command) {
        // The click listeners close over this list, so each click reads the fields' current text
        // rather than their starting values.
        final List<EditText> editTexts = new ArrayList<>();
        // A null field list or a null button list simply adds nothing for that part.
        if (command.getEditTextList() != null) {
            for (Pair<String, String> pair : command.getEditTextList()) {
                EditText editText = new EditText(context);
                editText.setHint(pair.first);
                editText.setText(pair.second);
                editTexts.add(editText);
                layout.addView(editText);
            }
        }
        if (command.getButtonList() != null) {
            for (int i = 0; i < command.getButtonList().size(); i++) {
                // Copied into a final local so each listener keeps its own index; for example, the
                // second button always reports 1.
                final int position = i;
                Button button = new Button(context);
                button.setText(command.getButtonList().get(i));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inputs follow the order of the fields. With no fields, the array is
                        // empty, not null.
                        String[] inputs = new String[editTexts.size()];
                        for (int j = 0; j < inputs.length; j++) {
                            inputs[j] = editTexts.get(j).getText().toString();
                        }
                        command.click(position, inputs);
                    }
                });
                layout.addView(button);
            }
        }
    }

    /**
     * 一块信息：标题和 "键: 值" 行
     */
    public static View newInformationView(Context context, String title, List<Pair<String, String>> data) {
        LinearLayout layout = newTitledLayout(context, title);
        // Each pair becomes one row; a null value is shown as "null".
        for (Pair<String, String> pair : data) {
            TextView textView = new TextView(context);
            textView.setText(pair.first + ": " + pair.second);
            layout.addView(textView);
        }
        return layout;
    }

    private static LinearLayout newTitledLayout(Context context, String title) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        // The size is in sp, which is the TextView default unit.
        titleView.setTextSize(18);
        layout.addView(titleView);
        return layout;
    }
}
