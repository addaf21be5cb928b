/*
 * Turns analytics events into string arrays with the event ID first and writes each one to the
 * log. In debug mode it also passes each event to the debug screen's analytics log. One shared
 * instance is reached through get().
 */
package com.jalnoren.analytics;

import com.jalnoren.app.App;
import com.jalnoren.plugin.debugsystem.manage.LogAnalyticsManager;
import com.jalnoren.utils.LogUtil;

import java.util.Arrays;

/**
 * 描述：统计事件。统计服务不在本机：事件记入日志，调试模式下记入调试界面的统计日志
 */
public class AnalyticsManager {
    private static final String TAG = "Analytics";
    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager get() {
        return instance;
    }

    public void sendEvent(String id, String... values) {
        // The array is one longer than values so the ID can sit at index 0; sendEvent("A", "x",
        // "y") records [A, x, y].
        String[] event = new String[values.length + 1];
        event[0] = id;
        System.arraycopy(values, 0, event, 1, values.length);
        record(event);
    }

    /**
     * 广告事件：事件ID、来源、广告ID
     */
    public void recordAdEvent(String id, String source, String adId, boolean isAd) {
        record(new String[]{id, source, adId, String.valueOf(isAd)});
    }

    private void record(String[] event) {
        LogUtil.log(TAG + " " + Arrays.toString(event));
        // Debug mode comes from the manifest DEBUG meta-data that App reads.
        if (App.getDebugConfig().isOpenDebug()) {
            LogAnalyticsManager.INSTANCE.addUmeng(event);
        }
    }
}
