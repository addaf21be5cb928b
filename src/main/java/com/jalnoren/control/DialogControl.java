/*
 * Shows a confirmation dialog on the main activity. Confirming sends resultCode 1 with null data
 * to every plugin through PluginManager.onActivityResult, so each plugin has to check requestCode.
 * Cancelling only dismisses the dialog.
 */
package com.jalnoren.control;

import android.app.AlertDialog;

import com.jalnoren.app.App;
import com.jalnoren.managers.PluginManager;

/**
 * 描述：确认对话框。确认后结果（resultCode 1）交给主界面的 onActivityResult 所转发的插件
 */
public class DialogControl {
    /**
     * @param type        对话框类型（6：移动网络下载确认，唯一的类型）
     * @param requestCode 确认后 onActivityResult 的 requestCode
     */
    public static void showDialog(int type, final int requestCode) {
        // Requires App.get().mainActivity, which MainActivity.onCreate sets.
        new AlertDialog.Builder(App.get().mainActivity)
                .setMessage("当前为移动网络，下载将消耗流量，是否继续？")
                .setPositiveButton("继续", (dialog, which) ->
                        PluginManager.get().onActivityResult(requestCode, 1, null))
                .setNegativeButton("取消", null)
                .show();
    }
}
