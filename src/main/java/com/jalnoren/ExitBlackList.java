/*
 * Keeps two stored counters of how often the exit panel recommended each app: one for apps that
 * are not installed and one for installed apps played recently. It also reads two config switches
 * for fallback. Each list is stored as a JSON array under its own SpUtil key. read parses a list,
 * and recordShown reads, changes and writes back the whole array.
 */
package com.jalnoren;

import com.jalnoren.backpanel.BlackListExitBean;
import com.jalnoren.utils.ConfigUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：退出面板的黑名单：方案一（未安装）和方案二（最近玩过）各自记录每个应用被推荐的次数
 */
public class ExitBlackList {
    /**
     * Key for the counts of recommended apps that are not installed.
     */
    private static final String KEY_UNINSTALL = "EXIT_BLACKLIST_UNINSTALL";
    private static final String KEY_RECENT_PLAY = "EXIT_BLACKLIST_RECENT_PLAY";

    public static List<BlackListExitBean> getUninstallBlackList() {
        return read(KEY_UNINSTALL);
    }

    public static List<BlackListExitBean> getRecentPlayBlackList() {
        return read(KEY_RECENT_PLAY);
    }

    /**
     * 记录一次推荐
     *
     * @param installed 推荐的是已安装（方案二）还是未安装（方案一）的应用
     */
    public static void recordShown(String packageName, boolean installed) {
        // The installed flag picks which of the two stored lists is updated.
        String key = installed ? KEY_RECENT_PLAY : KEY_UNINSTALL;
        List<BlackListExitBean> list = read(key);
        BlackListExitBean record = null;
        // The loop does not stop at the first match, so if the stored list holds the same package
        // twice, the last entry is the one incremented.
        for (BlackListExitBean bean : list) {
            if (bean.getPackageName().equals(packageName)) {
                record = bean;
            }
        }
        // A package shown for the first time is appended with a count of 1; a second recordShown
        // for it makes the count 2.
        if (record == null) {
            list.add(new BlackListExitBean(packageName, 1));
        } else {
            record.setTimes(record.getTimes() + 1);
        }
        // The whole list, with the new or changed entry, replaces the stored JSON.
        SpUtil.putString(key, new Gson().toJson(list));
    }

    /**
     * 方案一的应用都在黑名单中时，是否仍推荐第一个（配置 exit_uninstall_fallback 为 1）
     */
    public static boolean isUninstallFallbackEnabled() {
        // Only the exact string "1" enables the fallback; a missing config gives the default "0",
        // so it stays off.
        return "1".equals(ConfigUtil.getValue("exit_uninstall_fallback", "0"));
    }

    /**
     * 方案二的应用都在黑名单中时，是否仍推荐第一个（配置 exit_recent_play_fallback 为 1）
     */
    public static boolean isRecentPlayFallbackEnabled() {
        return "1".equals(ConfigUtil.getValue("exit_recent_play_fallback", "0"));
    }

    private static List<BlackListExitBean> read(String key) {
        // A missing key yields "[]", which parses to an empty list.
        List<BlackListExitBean> list = new Gson().fromJson(SpUtil.getString(key, "[]"),
                new TypeToken<List<BlackListExitBean>>() {
                }.getType());
        // When parsing yields null, a new empty list is returned so callers can always add to the
        // result.
        return list == null ? new ArrayList<BlackListExitBean>() : list;
    }
}
