/*
 * Singleton wrapper over SpUtil that reads strings with an empty default and writes them through
 * SpUtil's apply.
 */
package com.jalnoren.utils;

/**
 * 描述：键值存储，保存在应用的 SharedPreferences（SpUtil）中
 */
public class PrefStore {
    private static final PrefStore instance = new PrefStore();

    public static PrefStore get() {
        return instance;
    }

    /**
     * @return 值，没有时为空字符串
     */
    public String getString(String key) {
        return SpUtil.getString(key, "");
    }

    public void putString(String key, String value) {
        SpUtil.putString(key, value);
    }
}
