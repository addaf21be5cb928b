/*
 * Sends the user to an app's Google Play page or downloads its package with the system download
 * manager; opening the store needs the main activity to be set.
 */
package com.jalnoren.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.jalnoren.app.App;

/**
 * 描述：应用商店和安装包下载
 */
public class AppStoreUtil {

    /**
     * 打开 Google Play 的应用页面，referrer 为来源
     */
    public static void openGooglePlay(String packageName, String source) {
        // The source is URL-encoded so characters such as & or = cannot break the referrer
        // parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName
                + "&referrer=" + Uri.encode(source)));
        // Pinning the Play Store package keeps other market apps from handling the intent.
        intent.setPackage("com.android.vending");
        App.get().mainActivity.startActivity(intent);
    }

    /**
     * 用系统下载管理下载安装包
     *
     * @param notificationVisibility DownloadManager.Request 的通知方式
     */
    public static long downloadApp(String url, String appKey, String appName, String installSource,
                                   int notificationVisibility) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(appName)
                .setDescription(installSource)
                .setNotificationVisibility(notificationVisibility)
                .setDestinationInExternalFilesDir(App.get(), Environment.DIRECTORY_DOWNLOADS, appKey + ".apk");
        DownloadManager manager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns the ID the download manager assigns, for later status queries.
        return manager.enqueue(request);
    }
}
