/*
 * Reads the recommended app list from local_apk.json on every call and splits it into two lists.
 * One holds apps that are not installed; the other holds installed apps launched from here before.
 * recordPlay stores a launch time per app key in SpUtil, and getRecentPlayApks reads those times
 * to filter and sort. Nothing is cached, so install state and play times are current at each call.
 */
package com.jalnoren.controller;

import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：本地推荐应用（assets/local_apk.json）：未安装的，和最近玩过的
 */
public class LocalApkController {
    /**
     * Prefix for per-app launch times; the app key is appended to it.
     */
    private static final String KEY_PLAY = "RECENT_PLAY_";

    /**
     * 未安装的应用，按列表顺序
     */
    public static List<LocalApkBean> getUninstalledApks() {
        List<LocalApkBean> result = new ArrayList<>();
        for (LocalApkBean bean : getLocalApks()) {
            if (!AppUtil.isAppInstalled(bean.getAppKey())) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * 已安装且从本应用打开过的应用，最近打开的在前
     */
    public static List<LocalApkBean> getRecentPlayApks() {
        List<LocalApkBean> result = new ArrayList<>();
        for (LocalApkBean bean : getLocalApks()) {
            // A time of 0 means no launch was recorded, because getPlayTime falls back to "0".
            if (AppUtil.isAppInstalled(bean.getAppKey()) && getPlayTime(bean) > 0) {
                result.add(bean);
            }
        }
        // Comparing b before a sorts in descending order; with times 100 and 300, the app with 300
        // comes first.
        Collections.sort(result, (a, b) -> Long.compare(getPlayTime(b), getPlayTime(a)));
        return result;
    }

    /**
     * 记录从本应用打开了该应用
     */
    public static void recordPlay(String appKey) {
        // Stored as a decimal string of epoch milliseconds; each call replaces the previous time.
        SpUtil.putString(KEY_PLAY + appKey, String.valueOf(System.currentTimeMillis()));
    }

    private static long getPlayTime(LocalApkBean bean) {
        return Long.parseLong(SpUtil.getString(KEY_PLAY + bean.getAppKey(), "0"));
    }

    /**
     * 全部本地推荐应用
     */
    public static List<LocalApkBean> getLocalApks() {
        try {
            // The asset is parsed again on each call; a read failure gives an empty list.
            return new Gson().fromJson(IOUtil.readAsset("local_apk.json"), new TypeToken<List<LocalApkBean>>() {
            }.getType());
        } catch (IOException e) {
            LogUtil.d("local_apk.json: " + e);
            return new ArrayList<>();
        }
    }
}
