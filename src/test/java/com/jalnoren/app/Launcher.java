package com.jalnoren.app;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.managers.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host's part (Robolectric stands in for Android), with debug on. Run by the
 * README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        App.get().metaData.putBoolean("DEBUG", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("application: " + App.get().getClass().getName());
        System.out.println("main activity: " + activity.getClass().getName() + ", resumed: " + (App.get().curActivity == activity));
        for (String name : new String[]{"Banner", "BackPanel", "BaiduMobAds", "JalnorenBox",
                "JalnorenInterstitial", "GooglePlayPurchases"}) {
            BasePlugin plugin = PluginManager.get().getPlugin(name);
            System.out.println("plugin " + name + ": " + (plugin == null ? "not in this build" : plugin.getClass().getName()));
        }
    }
}
