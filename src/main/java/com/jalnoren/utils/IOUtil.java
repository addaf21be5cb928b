/*
 * Closes streams while swallowing IO errors, and reads a whole asset file into a UTF-8 string.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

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

    /**
     * assets 中的文本文件（UTF-8）
     */
    public static String readAsset(String name) throws IOException {
        InputStream is = App.get().getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end; 0 cannot occur with this non-empty buffer, so the loop
            // ends only at the end of the stream.
            for (int n; (n = is.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Closing in finally releases the asset stream even when reading throws.
            closeQuietly(is);
        }
    }
}
