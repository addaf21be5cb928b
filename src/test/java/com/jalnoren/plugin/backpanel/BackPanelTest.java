/*
 * Exercises the back-press plug-in under Robolectric by calling showBackPanel directly and reading
 * the toast or the title of the dialog it raises. Each test starts the local ad server, turns on
 * the DEBUG meta-data flag, builds the main activity and looks the panel plug-in up by name.
 * pressBack spaces presses past the debounce so that each one counts separately. setUserGroup
 * writes a stored user id whose computed group selects the plan under test. lastAnalyticsValue
 * reads back what the exit reported.
 */
package com.jalnoren.plugin.backpanel;

import static com.jalnoren.TestApps.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.Wait;
import com.jalnoren.TestAdServer;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.control.AdCacheControl;
import com.jalnoren.control.AdLoadControl;
import com.jalnoren.controller.LocalApkController;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.babybusbox.act.LocalBoxActivity;
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean;
import com.jalnoren.plugin.debugsystem.manage.LogAnalyticsManager;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackPanelTest {
    private MainActivity main;
    private PluginBackPanel panel;

    @Before
    public void start() throws Exception {
        TestAdServer.start();
        App.get().metaData.putBoolean("DEBUG", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        panel = (PluginBackPanel) PluginManager.get().getPlugin("BackPanel");
    }

    @Test
    public void onPageA005TheFirstPressHintsAndASecondWithinTwoSecondsExits() throws Exception {
        // Sleeping just over two seconds puts any earlier press outside the two-second exit
        // window, so the next call is treated as a first press.
        Thread.sleep(2001);
        // On page A005 a press gives a toast and a second press finishes, instead of raising the
        // panel dialog.
        App.get().currentPageId = "A005";
        panel.showBackPanel();
        assertEquals(App.get().getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        panel.showBackPanel();
        assertTrue(main.isFinishing());
    }

    @Test
    public void planOneSkipsAnAppShownTwiceFallsBackAsConfiguredAndExitReportsThePlayTime() throws Exception {
        setUserGroup(0);
        // subList(2, 14) is end-exclusive, so this installs twelve apps, indices 2 through 13,
        // leaving fewer uninstalled candidates to rotate through.
        for (LocalApkBean apk : LocalApkController.getLocalApks().subList(2, 14)) {
            install(apk.getAppKey());
        }
        AdLoadControl.loadAd(2);
        // The ad panel and its fallback need position 2's JSON in the cache before the candidates
        // run out.
        Wait.until(() -> !AdCacheControl.getAdJson(2).isEmpty());
        assertEquals("宝宝护理", pressBack());
        assertEquals("宝宝护理", pressBack());
        assertEquals("美食餐厅", pressBack());
        assertEquals("美食餐厅", pressBack());
        // Every candidate shown twice: the ad panel, or with the fallback on the first app.
        assertEquals("Pizza Party", pressBack());
        // Changed mid-run, so only the next exhausted press uses the first app instead of the ad
        // panel.
        App.get().metaData.putInt("exit_uninstall_fallback", 1);
        assertEquals("宝宝护理", pressBack());

        // Six presses of over half a second each since the main activity started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Six presses at 510 ms each give 3060 ms, so the reported duration is at least 3.
        assertTrue(Long.parseLong(lastAnalyticsValue("GAME_DURATION")) >= 3);
        // The stored start time is removed on exit, so the lookup falls back to the -1 default.
        assertEquals(-1, SpUtil.getLong("START_TIME", -1));
        assertTrue(App.get().nativeExited);
        assertTrue(main.isFinishing());
    }

    @Test
    public void planTwoShowsTheRecentlyPlayedAppOrFallsBackToTheAdThenTheDefaultData() throws Exception {
        setUserGroup(2);
        // Nothing played and no cached ad: the default data, while the ad position loads.
        assertEquals("宝宝护理", pressBack());
        // The first press only started loading position 2; the ad panel appears once its JSON is
        // cached.
        Wait.until(() -> !AdCacheControl.getAdJson(2).isEmpty());
        assertEquals("Pizza Party", pressBack());
        // Its download carries the position, the media tag and the ad id.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        // The last request index is the most recent download, the one started by the neutral
        // button.
        DownloadManager.Request download = shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1);
        assertEquals("2|3-4岁|201", shadowOf(download).getDescription().toString());

        // Opened from the box: the recently played app.
        install("com.sinyee.jalnoren.food");
        LocalBoxActivity box = Robolectric.buildActivity(LocalBoxActivity.class).setup().get();
        RecyclerView list = (RecyclerView) ((ViewGroup) box.findViewById(android.R.id.content)).getChildAt(0);
        // A RecyclerView creates no view holders until measured and laid out, so without this the
        // holder lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("美食餐厅", pressBack());
    }

    /**
     * Presses back past the 500 ms debounce; returns the title of the panel shown.
     */
    private String pressBack() throws InterruptedException {
        // Reset on every press so the panel path is taken rather than the A005 toast.
        App.get().currentPageId = "A001";
        Thread.sleep(510);
        panel.showBackPanel();
        // Runs the posted work that shows the dialog before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // String.valueOf turns a null title into "null" rather than throwing.
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    private static void setUserGroup(int group) {
        // Tries "user0", "user1" and so on until the group computed over 6 matches. If the stored
        // id already matches, nothing is written.
        for (int i = 0; UIUtil.getUserGroup(6) != group; i++) {
            SpUtil.putString("USER_GROUP_ID", "user" + i);
        }
    }

    private static String lastAnalyticsValue(String id) {
        String value = null;
        // Every entry is scanned and the last match wins, so the newest value of the event is
        // returned, or null when it was never logged.
        for (AnalyticsBean bean : LogAnalyticsManager.INSTANCE.getLogs()) {
            if (bean.getMsg()[0].equals(id)) {
                value = bean.getMsg()[1];
            }
        }
        return value;
    }
}
