/*
 * Builds exit-panel dialogs on a shared AlertDialog base whose positive button exits the game
 * through PluginBackPanel and whose negative button only dismisses. The ad variant adds an image
 * loaded by Glide and a neutral button whose label and action follow the open type and the install
 * state. ApkDialog and DefaultDialog reuse exitDialog, and ApkDialog also reuses imageView.
 */
package com.jalnoren.plugin.backpanel.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalnoren.control.WebControl;
import com.jalnoren.plugin.backpanel.PluginBackPanel;
import com.jalnoren.utils.AdUtil;
import com.jalnoren.utils.AppStoreUtil;
import com.jalnoren.utils.AppUtil;

/**
 * 描述：广告退出面板：广告图片，打开广告或退出
 */
public class AdDialog {

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * @param installSource "位置|媒体标签|广告ID"
         * @param openType      打开方式，见 AdUtil
         */
        public Dialog create(String image, final String link, final String appKey, final String appName,
                             final String installSource, int openType) {
            // Converted to text because AdUtil.isWebOpenType takes a string.
            final String type = String.valueOf(openType);
            // Install state is read once, when the dialog is built, so the button label and its
            // action agree even if the app is installed while the dialog is open.
            final boolean installed = AppUtil.isAppInstalled(appKey);
            return exitDialog(activity)
                    .setTitle(appName)
                    .setView(imageView(activity, image))
                    .setNeutralButton(AdUtil.isWebOpenType(type) ? "查看" : installed ? "打开" : "下载", (dialog, which) -> {
                        if (AdUtil.isWebOpenType(type)) {
                            WebControl.openLink(2, link, installSource);
                        } else if (installed) {
                            AppUtil.openApp(appKey, false);
                        } else {
                            AppStoreUtil.downloadApp(link, appKey, appName, installSource, 1);
                        }
                    })
                    .create();
        }
    }

    /**
     * 图片：网络地址或 file:///android_asset/ 下的文件
     */
    static ImageView imageView(Context context, String path) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
        return imageView;
    }

    /**
     * 带“退出”（退出游戏）和“继续玩”按钮的对话框
     */
    static AlertDialog.Builder exitDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setPositiveButton("退出", (dialog, which) -> PluginBackPanel.exitGame())
                .setNegativeButton("继续玩", null);
    }
}
