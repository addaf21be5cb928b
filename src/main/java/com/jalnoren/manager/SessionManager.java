/*
 * Counts game exits in SpUtil and sends each new count as a SESSION_EXIT event.
 */
package com.jalnoren.manager;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.utils.SpUtil;

/**
 * 描述：游戏会话：退出时计数并上报
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public static SessionManager get() {
        return instance;
    }

    public void onGameExit() {
        // The count is stored as a string, and a missing key starts from 0, so the first exit
        // sends 1.
        int count = Integer.parseInt(SpUtil.getString("SESSION_COUNT", "0")) + 1;
        SpUtil.putString("SESSION_COUNT", String.valueOf(count));
        AnalyticsManager.get().sendEvent("SESSION_EXIT", String.valueOf(count));
    }
}
