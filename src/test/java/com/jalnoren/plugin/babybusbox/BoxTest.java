/*
 * Tests the local app box plug-in against the server from TestAdServer: opening starts the box
 * once within the fast-click window, a click there records a run, the uninstalled and enjoy lists
 * follow installed packages and recorded runs, and the icon library survives a re-init.
 */
package com.jalnoren.plugin.babybusbox;

import static com.jalnoren.TestApps.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.Wait;
import com.jalnoren.TestAdServer;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.controller.LocalApkController;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.babybusbox.act.LocalBoxActivity;
import com.jalnoren.plugin.babybusbox.manager.BoxManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BoxTest {
    private static final String CARE = "com.sinyee.jalnoren.care";
    private static final String FOOD = "com.sinyee.jalnoren.food";
    private AdServer server;
    private MainActivity main;
    private PluginJalnorenBox box;

    @Before
    public void start() throws Exception {
        server = TestAdServer.start();
        App.get().metaData.putBoolean("DEBUG", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        box = (PluginJalnorenBox) PluginManager.get().getPlugin("JalnorenBox");
    }

    @Test
    public void openLocalBoxFadesInTheBoxOnceWithinTheFastClickWindow() {
        install(CARE);
        // The box is started from the main activity, so its shadow holds the intent and the
        // fade-in transition.
        box.openLocalBox();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalBoxActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.anim.fade_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        // A second open right after falls inside the fast-click window, so nothing is started.
        box.openLocalBox();
        assertNull(shadowOf(main).getNextStartedActivity());

        LocalBoxActivity activity = Robolectric.buildActivity(LocalBoxActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // All 14 apps are listed, installed or not.
        assertEquals(14, list.getAdapter().getItemCount());
        // Measuring and laying out by hand creates the view holders; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Opening an installed app from the box counts as a run.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 is CARE, the installed app, and the click adds it to both the enjoy list and
        // the recent plays.
        assertEquals(1, box.getEnjoyList().size());
        assertEquals(CARE, LocalApkController.getRecentPlayApks().get(0).getAppKey());
    }

    @Test
    public void theListsAnswerFromWhatIsInstalledAndRecorded() {
        assertEquals(14, box.getUnInstallList().size());
        install(CARE);
        install(FOOD);
        List<String> uninstalled = keys(box.getUnInstallList());
        assertEquals(12, uninstalled.size());
        assertFalse(uninstalled.contains(CARE));
        assertFalse(box.getUninstallApkData().contains(CARE));
        // The uninstalled data holds the uninstalled apps' names, so CARE is absent while the
        // first uninstalled name is present.
        assertTrue(box.getUninstallApkData().contains(box.getUnInstallList().get(0).getAppName()));

        BoxManager.get().recordRun(FOOD);
        BoxManager.get().recordRun(CARE);
        BoxManager.get().recordRun(CARE);
        BoxManager.get().recordRun("com.sinyee.jalnoren.drinks");
        // Only CARE and FOOD appear, CARE first; drinks, recorded but not yet installed, is
        // missing.
        assertEquals(List.of(CARE, FOOD), keys(box.getEnjoyList()));

        String[] others = {"drinks", "toilet", "magichouse", "babyhospital", "hospital", "amusement",
                "dentist.global", "earthquake", "repair", "travelsafety", "digestion", "birthdayparty"};
        // After twelve more installs and runs all 14 box apps are installed and recorded, and the
        // enjoy list holds exactly ENJOY_NUM of them.
        for (String other : others) {
            install("com.sinyee.jalnoren." + other);
            BoxManager.get().recordRun("com.sinyee.jalnoren." + other);
        }
        assertEquals(PluginJalnorenBox.ENJOY_NUM, box.getEnjoyList().size());
        assertTrue(box.isOpenLocalBox());
        // All installed: only the recorded runs keep the box open; the record holds the last 22.
        for (int i = 0; i < PluginJalnorenBox.ENJOY_LIST_SIZE; i++) {
            // ENJOY_LIST_SIZE runs of a package outside the box push every box app out of the run
            // record, so the box no longer opens.
            BoxManager.get().recordRun("com.example.not.local");
        }
        assertFalse(box.isOpenLocalBox());
    }

    @Test
    public void requestIconLibFetchesAndKeepsTheIconLibrary() throws InterruptedException {
        box.requestIconLib();
        // The request finishes off the main thread, so the test waits until CARE's icon is known.
        Wait.until(() -> BoxManager.get().getIcon(CARE) != null);
        assertTrue(server.getRequests().contains("/box/ilist"));
        // The icon URL is the server's base URL plus the image path from the icon list response.
        assertEquals(server.getBaseUrl() + "image/icon_care.png", BoxManager.get().getIcon(CARE));
        // After init runs again the same URL comes back, so re-initializing keeps the fetched
        // library.
        BoxManager.get().init();
        assertEquals(server.getBaseUrl() + "image/icon_care.png", BoxManager.get().getIcon(CARE));
    }

    private static List<String> keys(List<LocalApkBean> apps) {
        List<String> keys = new ArrayList<>();
        for (LocalApkBean app : apps) {
            keys.add(app.getAppKey());
        }
        return keys;
    }
}
