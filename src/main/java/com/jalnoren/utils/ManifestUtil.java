/*
 * Reads one manifest metadata value of any type as a trimmed string, or an empty string when
 * absent.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 描述：Manifest meta-data
 */
public class ManifestUtil {

    /**
     * @return meta-data 的值（数字也作为字符串），没有时为空字符串
     */
    public static String getValueWithSubString(String key) {
        Object value = App.get().metaData.get(key);
        return value == null ? "" : value.toString().trim();
    }
}
