package com.jalnoren.managers;

import android.content.Intent;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述：插件管理，按名字创建本应用的插件（每个一次），并转发主界面的生命周期
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    /**
     * 插件名 -> 插件类
     */
    private static final String[][] PLUGINS = {
            {"Banner", "com.jalnoren.plugin.banner.PluginBanner"},
            {"BackPanel", "com.jalnoren.plugin.backpanel.PluginBackPanel"},
            {"BaiduMobAds", "com.jalnoren.plugin.baidumobads.PluginBaiduMobAds"},
            {"JalnorenBox", "com.jalnoren.plugin.babybusbox.PluginJalnorenBox"},
            {"JalnorenInterstitial", "com.jalnoren.plugin.babybusinterstitial.PluginJalnorenInterstitial"},
            {"GooglePlayPurchases", "com.jalnoren.plugin.googleplaypurchases.PluginGooglePlayPurchases"}};
    private static PluginManager instance;
    private final Map<String, BasePlugin> plugins = new LinkedHashMap<>();

    public static synchronized PluginManager get() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    private PluginManager() {
        for (String[] plugin : PLUGINS) {
            try {
                plugins.put(plugin[0], (BasePlugin) Class.forName(plugin[1]).newInstance());
                LogUtil.d("plugin created: " + plugin[0]);
            } catch (ClassNotFoundException e) {
                // A plug-in whose module is not in this build is skipped.
                LogUtil.e(TAG, "plugin not in this build: " + plugin[0]);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create plugin " + plugin[0], e);
            }
        }
    }

    /**
     * @return 插件，未创建时为 null
     */
    public BasePlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void onCreate() {
        for (BasePlugin plugin : plugins.values()) {
            plugin.onCreate();
        }
    }

    public void onResume() {
        for (BasePlugin plugin : plugins.values()) {
            plugin.resume();
        }
    }

    public void onPause() {
        for (BasePlugin plugin : plugins.values()) {
            plugin.pause();
        }
    }

    public void onStop() {
        for (BasePlugin plugin : plugins.values()) {
            plugin.onStop();
        }
    }

    public void onFinish() {
        for (BasePlugin plugin : plugins.values()) {
            plugin.onFinish();
        }
    }

    public void onDestroy() {
        for (BasePlugin plugin : plugins.values()) {
            plugin.onDestory();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BasePlugin plugin : plugins.values()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
