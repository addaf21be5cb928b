/*
 * Tests the interstitial plug-in with a recording callback: init fails at once for an unhandled
 * format or no network, while format "2" loads from the server, shows its activity and preloads
 * the next ad; the countdown pauses with the activity and closes it, a bottom click reports and
 * opens the store, and with autoClose off only the close view ends it.
 */
package com.jalnoren.plugin.babybusinterstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.Wait;
import com.jalnoren.CallRecorder;
import com.jalnoren.TestAdServer;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.control.AdCacheControl;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.babybusinterstitial.activity.JalnorenInterstitialActivity;
import com.jalnoren.plugin.babybusinterstitial.manager.JalnorenInterstitialAd;
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean;
import com.jalnoren.plugin.debugsystem.manage.LogAnalyticsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * The recorder turns each callback call into a "method:arg" string, so expected calls compare
     * as a list.
     */
    private final CallRecorder recorder = new CallRecorder();
    private final List<String> calls = recorder.calls;
    private final IInterstitialCallback callback = recorder.of(IInterstitialCallback.class);
    private AdServer server;
    private MainActivity main;
    private PluginJalnorenInterstitial plugin;

    @Before
    public void start() throws Exception {
        server = TestAdServer.start();
        App.get().metaData.putBoolean("DEBUG", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        plugin = (PluginJalnorenInterstitial) PluginManager.get().getPlugin("JalnorenInterstitial");
    }

    @Test
    public void offlineOrAnotherFormatIsReportedToTheCallback() {
        // Format "1" is not handled by this plug-in, so it reports sendUmAdKey and loadFailure at
        // once with the format in the reason.
        plugin.init(callback, "1", "app", "unit");
        assertEquals(List.of("sendUmAdKey:JalnorenInterstitial:无对应广告类型:1", "loadFailure:JalnorenInterstitial:无对应广告类型:1"), calls);
        calls.clear();
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow connectivity manager reports being offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        plugin.init(callback, "2", "app", "unit");
        assertEquals(List.of("sendUmAdKey:JalnorenInterstitial:无网络", "loadFailure:JalnorenInterstitial:无网络"), calls);
    }

    @Test
    public void aLoadedPromotionShowsCountsDownAndClosesItself() throws Exception {
        ActivityController<JalnorenInterstitialActivity> controller = loadAndShow();
        JalnorenInterstitialActivity activity = controller.get();
        // Ad 18 was fetched from the server; its app name, image and icon fill the views.
        assertTrue(server.getRequests().contains("/ad/18"));
        assertEquals("Pizza Party", ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_publicity_image)).getDrawable()).getBitmap());
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_icon)).getDrawable()).getBitmap());
        assertTrue(analyticsContain("LBE7F7D12_9A87_FB3A_B10D_3D721A53E3FA"));
        // The next one is prepared at once.
        Wait.until(() -> calls.contains("loadSuccess:JalnorenInterstitial") && JalnorenInterstitialAd.Companion.getInstance().isLoaded());

        TextView timer = activity.findViewById(R.id.tv_timer_num);
        // The countdown starts at 6 and ticks once per second of looper time.
        assertEquals("6s", timer.getText().toString());
        idleFor(1);
        assertEquals("5s", timer.getText().toString());
        // While paused, three idle seconds leave the count at 5, so the timer stops with onPause
        // and restarts with onResume.
        controller.pause();
        idleFor(3);
        assertEquals("5s", timer.getText().toString());
        controller.resume();
        // Five more seconds after resuming reach 0; the close comes one tick later, six ticks in
        // all.
        idleFor(5);
        assertEquals("0s", timer.getText().toString());
        assertFalse(activity.isFinishing());
        idleFor(1);
        assertTrue(activity.isFinishing());
        assertTrue(calls.contains("onClose:JalnorenInterstitial"));
    }

    @Test
    public void aClickOnTheBottomReportsAndClosesAndManualModeWaitsForTheTimerView() throws Exception {
        JalnorenInterstitialActivity activity = loadAndShow().get();
        // A click on the bottom area closes the ad, reports onClick and INTERSTITIAL_CLICK, and
        // opens the store page of the advertised package.
        activity.findViewById(R.id.rl_bottom).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(calls.contains("onClick:JalnorenInterstitial"));
        assertTrue(analyticsContain("INTERSTITIAL_CLICK"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(store.getDataString().contains("com.sinyee.jalnoren.pizza"));

        // Waits until the preload that follows the show has finished.
        Wait.until(() -> JalnorenInterstitialAd.Companion.getInstance().isLoaded());
        // Turns autoClose off in ad 18's cached JSON; the hidden timer below shows that the next
        // load and show read this copy.
        AdCacheControl.saveAdJson(18, AdCacheControl.getAdJson(18).replace("\"autoClose\": true", "\"autoClose\": false"));
        activity = loadAndShow().get();
        // With autoClose off the countdown text is hidden and ten idle seconds do not close the
        // ad; only a click on the timer view does.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_timer_num).getVisibility());
        idleFor(10);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tcbv_timer).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Clears the record, inits format "2", waits for the load, shows it and builds the activity
     * from the intent started on the main activity; calls are cleared again so each test sees only
     * what follows the show.
     */
    private ActivityController<JalnorenInterstitialActivity> loadAndShow() throws InterruptedException {
        calls.clear();
        plugin.init(callback, "2", "app", "unit");
        Wait.until(() -> plugin.isLoaded("unit"));
        assertTrue(calls.contains("loadSuccess:JalnorenInterstitial"));
        plugin.show("unit", callback);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(JalnorenInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        calls.clear();
        return Robolectric.buildActivity(JalnorenInterstitialActivity.class, intent).setup();
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock, running everything due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static boolean analyticsContain(String id) {
        for (AnalyticsBean bean : LogAnalyticsManager.INSTANCE.getLogs()) {
            if (bean.getMsg()[0].equals(id)) {
                return true;
            }
        }
        return false;
    }
}
