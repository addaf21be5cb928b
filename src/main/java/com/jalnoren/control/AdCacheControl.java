/*
 * Stores one JSON string per ad slot in SpUtil, under a key built from the slot number.
 */
package com.jalnoren.control;

import com.jalnoren.utils.SpUtil;

/**
 * 描述：各广告位缓存的广告数据（JSON）
 */
public class AdCacheControl {
    /**
     * Joined with the position, so slot 3 uses the key AD_CACHE_3.
     */
    private static final String KEY = "AD_CACHE_";

    /**
     * @return 缓存的 JSON，没有时为空字符串
     */
    public static String getAdJson(int position) {
        return SpUtil.getString(KEY + position, "");
    }

    /**
     * Overwrites any JSON stored earlier for that slot.
     */
    public static void saveAdJson(int position, String json) {
        SpUtil.putString(KEY + position, json);
    }
}
