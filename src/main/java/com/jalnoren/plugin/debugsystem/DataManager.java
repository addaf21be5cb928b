/*
 * Collects app and device facts for the debug screen as an ordered map from section title to rows
 * of (label, value) pairs. The LinkedHashMap keeps insertion order, so the app section always
 * comes before the device section, and each section's rows keep the order in which they are added.
 */
package com.jalnoren.plugin.debugsystem;

import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：应用和设备信息
 */
public class DataManager {

    public static Map<String, List<Pair<String, String>>> getAppInfoData() {
        Map<String, List<Pair<String, String>>> data = new LinkedHashMap<>();
        List<Pair<String, String>> app = new ArrayList<>();
        app.add(new Pair<>("包名", App.get().getPackageName()));
        app.add(new Pair<>("版本", App.get().versionName));
        app.add(new Pair<>("渠道", App.get().channel));
        // The debug flag is shown as the text "true" or "false".
        app.add(new Pair<>("调试", String.valueOf(App.getDebugConfig().isOpenDebug())));
        data.put("应用信息", app);
        DisplayMetrics metrics = App.get().getResources().getDisplayMetrics();
        List<Pair<String, String>> device = new ArrayList<>();
        device.add(new Pair<>("型号", Build.MANUFACTURER + " " + Build.MODEL));
        device.add(new Pair<>("系统", Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"));
        // Width comes first, e.g. 1080 and 2340 give "1080x2340".
        device.add(new Pair<>("屏幕", metrics.widthPixels + "x" + metrics.heightPixels));
        data.put("设备信息", device);
        return data;
    }
}
