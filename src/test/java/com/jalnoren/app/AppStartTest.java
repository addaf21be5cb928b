package com.jalnoren.app;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalnoren.managers.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsTheActivitiesAndFinishesOnExit() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(App.get() instanceof App);
        assertSame(activity, App.get().mainActivity);
        assertSame(activity, App.get().curActivity);
        assertNull(PluginManager.get().getPlugin("NoSuchPlugin"));
        App.get().exit();
        assertTrue(activity.isFinishing());
    }
}
