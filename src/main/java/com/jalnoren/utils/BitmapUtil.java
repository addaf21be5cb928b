/*
 * Decodes an image file at a path into a full-size bitmap with default decoding options.
 */
package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 描述：图片工具
 */
public class BitmapUtil {

    /**
     * @return 图片，文件不存在或无法解码时为 null
     */
    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
