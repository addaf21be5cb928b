/*
 * Reports one game duration as a GAME_DURATION event, in whole seconds.
 */
package com.jalnoren.analytics;

/**
 * 描述：游戏时长统计
 */
public class DurationStats {

    /**
     * 上报一次游戏的时长（秒）
     */
    public static void report(long durationMillis) {
        // Integer division truncates, so 2999 ms is sent as "2".
        AnalyticsManager.get().sendEvent("GAME_DURATION", String.valueOf(durationMillis / 1000));
    }
}
