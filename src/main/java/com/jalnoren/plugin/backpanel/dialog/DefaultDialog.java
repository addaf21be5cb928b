/*
 * Builds the fallback exit dialog: the shared exit and keep-playing buttons with a plain
 * confirmation message and no image or neutral button.
 */
package com.jalnoren.plugin.backpanel.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * 描述：兜底的退出面板
 */
public class DefaultDialog {

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Dialog create() {
            return AdDialog.exitDialog(activity).setMessage("确定要退出游戏吗？").create();
        }
    }
}
