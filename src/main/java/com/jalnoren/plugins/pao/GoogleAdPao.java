/*
 * Keeps per-app promotion material: a download folder under the app's private files directory, and
 * image URLs saved in shared preferences under a key of app key plus type.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;

import java.io.File;

/**
 * 描述：推广应用的素材：下载目录，各类型素材的图片地址
 */
public class GoogleAdPao {

    /**
     * 该应用素材的下载目录
     */
    public static String getSeqPath(String appKey) {
        return new File(App.get().getFilesDir(), "googlead" + File.separator + appKey).getPath();
    }

    /**
     * @param type 素材类型（3：插屏）
     * @return 图片地址，没有时为空字符串
     */
    public static String getImage(String appKey, String type) {
        // saveImage writes under the same key, so both must change together.
        return SpUtil.getString("GOOGLE_AD_IMAGE_" + appKey + "_" + type, "");
    }

    public static void saveImage(String appKey, String type, String imageUrl) {
        SpUtil.putString("GOOGLE_AD_IMAGE_" + appKey + "_" + type, imageUrl);
    }

    /**
     * 素材编号：类型_应用_本地图片文件名
     */
    public static String getSeqId(String appKey, String localImagePath, String type) {
        // Example: type "3", app key "k" and path "/x/a.png" give "3_k_a.png".
        return type + "_" + appKey + "_" + StringUtil.getFileName(localImagePath);
    }
}
