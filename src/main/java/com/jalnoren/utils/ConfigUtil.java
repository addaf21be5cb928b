package com.jalnoren.utils;

/**
 * 描述：在线配置，保存在应用的 SharedPreferences 中
 */
public class ConfigUtil {

    public static String getValue(String key, String defValue) {
        return SpUtil.getString("CONFIG_" + key, defValue);
    }
}
