/*
 * Builds the exit dialog for one bundled recommended app on the shared exitDialog base, showing
 * the app's image from the assets folder. Building the dialog records it in ExitBlackList with the
 * install state, whether or not the dialog is later shown.
 */
package com.jalnoren.plugin.backpanel.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.jalnoren.ExitBlackList;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.controller.LocalApkController;
import com.jalnoren.utils.AppStoreUtil;
import com.jalnoren.utils.AppUtil;

/**
 * 描述：推荐应用的退出面板：已安装的打开，未安装的去商店；每次展示记入黑名单
 */
public class ApkDialog {

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Dialog create(final LocalApkBean apk) {
            final boolean installed = AppUtil.isAppInstalled(apk.getAppKey());
            ExitBlackList.recordShown(apk.getAppKey(), installed);
            return AdDialog.exitDialog(activity)
                    .setTitle(apk.getAppName())
                    .setView(AdDialog.imageView(activity, "file:///android_asset/" + apk.getAppImage()))
                    .setNeutralButton(installed ? "打开" : "下载", (dialog, which) -> {
                        if (installed) {
                            // Only launches of an installed app from this dialog call recordPlay;
                            // the store branch makes no such call.
                            LocalApkController.recordPlay(apk.getAppKey());
                            AppUtil.openApp(apk.getAppKey(), false);
                        } else {
                            AppStoreUtil.openGooglePlay(apk.getAppKey(), "2|退出面板");
                        }
                    })
                    .create();
        }
    }
}
