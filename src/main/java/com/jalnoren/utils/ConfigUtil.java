/*
 * Reads a trimmed manifest metadata value, falling back to the default when it is missing or
 * blank.
 */
package com.jalnoren.utils;

/**
 * 描述：应用的配置，为 Manifest meta-data（默认值见 Manifest）
 */
public class ConfigUtil {

    public static String getValue(String key, String defValue) {
        String value = ManifestUtil.getValueWithSubString(key);
        return value.isEmpty() ? defValue : value;
    }
}
