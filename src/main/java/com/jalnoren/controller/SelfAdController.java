/*
 * Serves cached self-ad JSON per slot from the same cache the banner uses, starting a background
 * load when a slot is empty. It also stores update times under keys the caller chooses.
 */
package com.jalnoren.controller;

import android.text.TextUtils;

import com.jalnoren.control.AdCacheControl;
import com.jalnoren.control.AdLoadControl;
import com.jalnoren.utils.SpUtil;

/**
 * 描述：自有广告数据，与 Banner 共用 AdCacheControl 的缓存
 */
public class SelfAdController {

    /**
     * 广告位缓存的广告 JSON；缓存为空时从广告服务器加载，供下次使用
     */
    public static String getAdData(int position) {
        String json = AdCacheControl.getAdJson(position);
        // When the cache is empty, the empty string is still returned now; the load only fills the
        // cache for a later call.
        if (TextUtils.isEmpty(json)) {
            AdLoadControl.loadAd(position);
        }
        return json;
    }

    /**
     * 记录界面展示的广告的更新时间
     */
    public static void saveUpdateTime(String key, String updateTime) {
        SpUtil.putString(key, updateTime);
    }
}
