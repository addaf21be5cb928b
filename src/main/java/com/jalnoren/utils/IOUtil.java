package com.jalnoren.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 描述：IO 工具
 */
public class IOUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
