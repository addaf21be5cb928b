/*
 * Keeps the box's data in SharedPreferences through SpUtil: a package-to-icon-URL map and a JSON
 * list of recent launches made from the box. init loads the saved icon map into memory, and
 * requestIconLib refreshes it from the ad server, saves the raw JSON and calls init again so that
 * getIcon sees the new map. recordRun prepends launches to the run list, and getEnjoyList ranks
 * bundled, installed apps by how often they appear there. isOpenLocalBox combines that ranking
 * with the uninstalled list.
 */
package com.jalnoren.plugin.babybusbox.manager;

import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.controller.LocalApkController;
import com.jalnoren.net.NetManager;
import com.jalnoren.plugin.babybusbox.PluginJalnorenBox;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：本地盒子：本地推荐应用（与退出面板同一列表）、从盒子打开过的“好玩”应用、图标库
 */
public class BoxManager {
    private static final BoxManager instance = new BoxManager();
    /**
     * 图标库：包名 -> 图标地址
     */
    private Map<String, String> iconLib = new HashMap<>();

    public static BoxManager get() {
        return instance;
    }

    /**
     * 读取保存的图标库
     */
    public void init() {
        // A stored value that parses to null, such as the JSON null, falls back to an empty map
        // below; malformed JSON makes Gson throw.
        Map<String, String> saved = new Gson().fromJson(SpUtil.getString(PluginJalnorenBox.KEY_ICON, "{}"),
                new TypeToken<Map<String, String>>() {
                }.getType());
        iconLib = saved == null ? new HashMap<String, String>() : saved;
    }

    public List<LocalApkBean> getUnInstallList() {
        return LocalApkController.getUninstalledApks();
    }

    public String getUninstallApkData() {
        return new Gson().toJson(getUnInstallList());
    }

    /**
     * 好玩的应用：最近 ENJOY_LIST_SIZE 次从盒子打开中，打开次数最多的已安装应用，至多 ENJOY_NUM 个
     */
    public List<LocalApkBean> getEnjoyList() {
        // runs holds package names newest first and can repeat a name, with one entry per launch.
        final List<String> runs = getRuns();
        List<LocalApkBean> list = new ArrayList<>();
        for (LocalApkBean bean : LocalApkController.getLocalApks()) {
            if (runs.contains(bean.getAppKey()) && AppUtil.isAppInstalled(bean.getAppKey())) {
                list.add(bean);
            }
        }
        // Sorts by descending count in runs; with runs [a, b, a], app a (2) comes before b (1).
        // Collections.sort is stable, so ties keep the bundled list's order.
        Collections.sort(list, (a, b) -> Collections.frequency(runs, b.getAppKey())
                - Collections.frequency(runs, a.getAppKey()));
        return list.size() > PluginJalnorenBox.ENJOY_NUM ? list.subList(0, PluginJalnorenBox.ENJOY_NUM) : list;
    }

    /**
     * 有可展示的应用时开启
     */
    public boolean isOpenLocalBox() {
        // Short-circuits: getEnjoyList is computed only when the uninstalled list is empty.
        return !getUnInstallList().isEmpty() || !getEnjoyList().isEmpty();
    }

    /**
     * 记录从盒子打开了应用
     */
    public void recordRun(String appKey) {
        // Copied into an ArrayList because the Arrays.asList result from getRuns is fixed-size and
        // would reject add.
        List<String> runs = new ArrayList<>(getRuns());
        runs.add(0, appKey);
        // Keeps only the newest launches; if ENJOY_LIST_SIZE were 3, [c, b, a] plus d would become
        // [d, c, b].
        if (runs.size() > PluginJalnorenBox.ENJOY_LIST_SIZE) {
            runs = runs.subList(0, PluginJalnorenBox.ENJOY_LIST_SIZE);
        }
        SpUtil.putString(PluginJalnorenBox.KEY_ENJOY, new Gson().toJson(runs));
        LocalApkController.recordPlay(appKey);
    }

    /**
     * @return 图标地址，图标库中没有时为 null
     */
    public String getIcon(String appKey) {
        return iconLib.get(appKey);
    }

    /**
     * 从广告服务器获取图标库并保存
     */
    public void requestIconLib() {
        NetManager.get().getBoxData(PluginJalnorenBox.ICON_File_NAME).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        SpUtil.putString(PluginJalnorenBox.KEY_ICON, response.body().string());
                        init();
                    } else {
                        LogUtil.e(PluginJalnorenBox.TAG, "requestIconLib: " + response.code());
                    }
                } catch (IOException e) {
                    LogUtil.e(PluginJalnorenBox.TAG, "requestIconLib: " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(PluginJalnorenBox.TAG, "requestIconLib: " + t);
            }
        });
    }

    private List<String> getRuns() {
        // A missing key reads as an empty array, which gives an empty fixed-size list.
        return Arrays.asList(new Gson().fromJson(SpUtil.getString(PluginJalnorenBox.KEY_ENJOY, "[]"), String[].class));
    }
}
