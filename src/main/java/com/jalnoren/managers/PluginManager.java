/*
 * Lazily created singleton that builds a fixed set of six plugins once, keyed by name, and relays
 * host activity events to them. A LinkedHashMap keeps insertion order, so each lifecycle call
 * reaches the plugins in the order the constructor adds them. resume and pause go through
 * BasePlugin's public final wrappers, because onResume and onPause are protected.
 */
package com.jalnoren.managers;

import android.content.Intent;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.babybusbox.PluginJalnorenBox;
import com.jalnoren.plugin.babybusinterstitial.PluginJalnorenInterstitial;
import com.jalnoren.plugin.backpanel.PluginBackPanel;
import com.jalnoren.plugin.baidumobads.PluginBaiduMobAds;
import com.jalnoren.plugin.banner.PluginBanner;
import com.jalnoren.plugin.googleplaypurchases.PluginGooglePlayPurchases;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述：插件管理，按名字创建本应用的插件（每个一次），并转发主界面的生命周期
 */
public class PluginManager {
    private static PluginManager instance;
    /**
     * 插件名 -> 插件
     */
    private final Map<String, BasePlugin> plugins = new LinkedHashMap<>();

    /**
     * Synchronized so that concurrent first calls create only one instance, and with it one set of
     * plugins.
     */
    public static synchronized PluginManager get() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    private PluginManager() {
        // Banner is added first, so it is the first to receive every forwarded event.
        plugins.put("Banner", new PluginBanner());
        plugins.put("BackPanel", new PluginBackPanel());
        plugins.put("BaiduMobAds", new PluginBaiduMobAds());
        plugins.put("JalnorenBox", new PluginJalnorenBox());
        plugins.put("JalnorenInterstitial", new PluginJalnorenInterstitial());
        plugins.put("GooglePlayPurchases", new PluginGooglePlayPurchases());
    }

    /**
     * @return 插件，未创建时为 null
     */
    public BasePlugin getPlugin(String name) {
        // Returns null for a name that is not registered.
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
            // Forwards onDestroy to each plugin's onDestory hook.
            plugin.onDestory();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BasePlugin plugin : plugins.values()) {
            // Every plugin receives every result, so each must filter by requestCode;
            // DialogControl also calls this directly.
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
