package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.debugsystem.bean.AppLogBean;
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
        CommandManager.getInstance().getCommandPages().clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, App.get().mainActivity);
        assertSame(activity, App.get().curActivity);
        assertNull(PluginManager.get().getPlugin("NoSuchPlugin"));

        // onCreate: the purchases plug-in registers its debug page.
        assertTrue(PluginManager.get().getPlugin("GooglePlayPurchases") instanceof PluginGooglePlayPurchases);
        assertEquals("谷歌会员", CommandManager.getInstance().getCommandPages().get(0).getTitle());
        // onResume: its resume listener hears from Google Play (absent here).
        boolean resumed = false;
        for (int i = 0; i < 100 && !resumed; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (AppLogBean log : LogAppManager.INSTANCE.getLogs()) {
                resumed |= log.getMsg().startsWith("回到前台");
            }
        }
        assertTrue(resumed);

        App.get().exit();
        assertTrue(activity.isFinishing());
    }
}
