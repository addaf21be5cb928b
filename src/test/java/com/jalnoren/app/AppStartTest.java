/*
 * Starts the main activity in debug mode and checks that startup wires the app: the main and
 * current activity point at it, the named plug-ins exist, the purchases plug-in adds its debug
 * page, and resuming logs a foreground message; exiting then finishes the activity.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalnoren.Wait;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.debugsystem.manage.CommandManager;
import com.jalnoren.plugin.debugsystem.manage.LogAppManager;
import com.jalnoren.plugin.googleplaypurchases.PluginGooglePlayPurchases;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theStartCreatesThePluginsAndHandsThemTheLifecycle() throws InterruptedException {
        App.get().metaData.putBoolean("DEBUG", true);
        // Logs and pages are shared singletons that may hold entries from earlier runs, so they
        // are cleared first; otherwise get(0) could pick another page.
        LogAppManager.INSTANCE.getLogs().clear();
        CommandManager.getInstance().getCommandPages().clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, App.get().mainActivity);
        assertSame(activity, App.get().curActivity);

        for (String name : new String[]{"Banner", "BackPanel", "BaiduMobAds", "JalnorenBox", "JalnorenInterstitial"}) {
            assertNotNull(name, PluginManager.get().getPlugin(name));
        }
        // onCreate: the purchases plug-in registers its debug page.
        assertTrue(PluginManager.get().getPlugin("GooglePlayPurchases") instanceof PluginGooglePlayPurchases);
        assertEquals("谷歌会员", CommandManager.getInstance().getCommandPages().get(0).getTitle());
        // onResume: its resume listener hears from Google Play (absent here).
        Wait.until(() -> LogAppManager.INSTANCE.getLogs().stream().anyMatch(log -> log.getMsg().startsWith("回到前台")));

        App.get().exit();
        assertTrue(activity.isFinishing());
    }
}
