/*
 * Abstract debug command holding a list of string pairs for text inputs and a list of button
 * labels; a subclass implements click to act on a button position together with the entered texts.
 */
package com.jalnoren.debug.command;

import android.util.Pair;

import java.util.Arrays;
import java.util.List;

/**
 * 输入框文本和按钮
 */
public abstract class EtAndBtnCommand extends BaseCommand {

    public List<Pair<String, String>> editTextList;
    public List<String> buttonList;

    public EtAndBtnCommand(List<Pair<String, String>> editTextList, List<String> buttonList) {
        this.editTextList = editTextList;
        this.buttonList = buttonList;
    }

    /**
     * Leaves both lists null until a setter assigns them.
     */
    public EtAndBtnCommand() {
    }

    public List<String> getButtonList() {
        return buttonList;
    }

    public List<Pair<String, String>> getEditTextList() {
        return editTextList;
    }

    public void setButtonList(List<String> buttonList) {
        this.buttonList = buttonList;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the argument array, so a later add or remove
     * on it throws UnsupportedOperationException.
     */
    public void setButtonList(String... buttonList) {
        this.buttonList = Arrays.asList(buttonList);
    }

    public void setEditTextList(List<Pair<String, String>> editTextList) {
        this.editTextList = editTextList;
    }

    /**
     * Same fixed-size wrapping as the varargs setButtonList.
     */
    public void setEditTextList(Pair<String, String>... editTextList) {
        this.editTextList = Arrays.asList(editTextList);
    }

    /**
     * 按钮点击，传入按钮位置和输入框内容
     */
    public abstract void click(int position, String... editTextInput);

}
