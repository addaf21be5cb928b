/*
 * Starts the local ad server, points the app's AD_SERVER_URL at it, turns debug on and boots the
 * main activity, then prints what came up: the application class, whether the activity is resumed,
 * the debug console header and each plug-in's class.
 */
package com.jalnoren.app;

import android.widget.TextView;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.debugsystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import adserver.AdServer;

/**
 * The start: the host's part (Robolectric stands in for Android), with debug on. Run by the
 * README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        AdServer server = AdServer.start(new File("stubs/adserver/data"));
        // Set before setup, so anything read during startup already sees this address.
        App.get().metaData.putString("AD_SERVER_URL", server.getBaseUrl());
        System.out.println("ad server stand-in: " + server.getBaseUrl());
        App.get().metaData.putBoolean("DEBUG", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("application: " + App.get().getClass().getName());
        System.out.println("main activity: " + activity.getClass().getName() + ", resumed: " + (App.get().curActivity == activity));
        // A null view is reported as not shown rather than failing.
        TextView tag = activity.findViewById(R.id.tv_tag);
        System.out.println("console header: " + (tag == null ? "not shown" : tag.getText() + " "
                + ((TextView) activity.findViewById(R.id.tv_version)).getText() + " "
                + ((TextView) activity.findViewById(R.id.tv_channel)).getText()));
        for (String name : new String[]{"Banner", "BackPanel", "BaiduMobAds", "JalnorenBox",
                "JalnorenInterstitial", "GooglePlayPurchases"}) {
            BasePlugin plugin = PluginManager.get().getPlugin(name);
            // A missing plug-in prints "missing" instead of throwing, so the listing always
            // completes.
            System.out.println("plugin " + name + ": " + (plugin == null ? "missing" : plugin.getClass().getName()));
        }
    }
}
