/*
 * Logs the slot, ad ID and URL, then asks the system to open the URL with an ACTION_VIEW intent.
 */
package com.jalnoren.control;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;

/**
 * 描述：用浏览器打开广告链接
 */
public class WebControl {

    public static void openLink(int position, String url, String adId) {
        LogUtil.d("openLink " + position + " " + adId + " " + url);
        // Started from mainActivity, which MainActivity.onCreate sets; the URL's scheme decides
        // which app handles it.
        App.get().mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
