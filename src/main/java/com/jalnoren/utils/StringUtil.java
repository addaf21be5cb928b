/*
 * Cuts a path to the part after the last slash, so "a/b.png" gives "b.png"; a string without a
 * slash comes back whole.
 */
package com.jalnoren.utils;

/**
 * 描述：字符串工具
 */
public class StringUtil {

    /**
     * 地址或路径最后一个 / 之后的文件名
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
