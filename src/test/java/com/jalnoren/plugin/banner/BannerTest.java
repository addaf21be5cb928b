/*
 * Drives the banner plug-in against the local ad server: game promotion in the global version,
 * domestic ad positions loaded and shown, web and app self-ads, third-party material with
 * tracking, the close button, removal and the pending game banner. Setup keeps the server so its
 * request paths can be checked. It also reports wifi and waits out the click debounce, and each
 * test ends by removing the banner, because the plug-in outlives a single test. container() waits
 * for the banner's LinearLayout over the main content, since views and images arrive
 * asynchronously. Analytics are checked by substring over the logged JSON.
 */
package com.jalnoren.plugin.banner;

import static com.jalnoren.TestApps.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.Wait;
import com.jalnoren.TestAdServer;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.control.AdCacheControl;
import com.jalnoren.control.AdCloseControl;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean;
import com.jalnoren.plugin.debugsystem.manage.LogAnalyticsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private AdServer server;
    private MainActivity main;
    private PluginBanner banner;

    @Before
    public void start() throws Exception {
        // Kept so tests can assert which paths were requested.
        server = TestAdServer.start();
        App.get().metaData.putBoolean("DEBUG", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        banner = (PluginBanner) PluginManager.get().getPlugin("Banner");
        // Wifi by default, so a click on an uninstalled self-ad downloads at once without asking.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The plug-in lives as long as the process: let an earlier test's click debounce pass.
        pause();
    }

    @After
    public void clear() {
        // The plug-in is per process, so each test's banner is removed before the next one runs.
        banner.removeAd();
    }

    @Test
    public void theGlobalBannerPromotesTheFirstUninstalledGameAndOpensItsStorePage() throws Exception {
        // The global version promotes a game instead of loading an ad position.
        App.get().metaData.putBoolean("GLOBAL_VERSION", true);
        banner.addAd(17);
        // Inside the banner: the picture at 0, a second image at 1 and, at 3, a group whose first
        // child is the "AD" label.
        RelativeLayout bg = (RelativeLayout) container().getChildAt(0);
        RoundImageView image = (RoundImageView) bg.getChildAt(0);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertNotNull(((android.widget.ImageView) bg.getChildAt(1)).getDrawable());
        assertEquals("AD", ((TextView) ((ViewGroup) bg.getChildAt(3)).getChildAt(0)).getText().toString());
        assertTrue(analyticsContain("com.sinyee.jalnoren.care"));

        image.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // The game is not installed yet, so the click opens a store page whose link carries id=
        // and the package.
        assertTrue(store.getData().toString(), store.getData().toString().contains("id=com.sinyee.jalnoren.care"));

        install("com.sinyee.jalnoren.care");
        // The debounce from the previous click has to pass, or this click is ignored.
        pause();
        image.performClick();
        assertEquals("com.sinyee.jalnoren.care", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

        // Every listed game installed: no game to promote, and the old banner's bitmap is recycled.
        Field games = PluginBanner.class.getDeclaredField("gamePackages");
        games.setAccessible(true);
        for (String game : (String[]) games.get(null)) {
            install(game);
        }
        // Captured before addAd, so the asserts check that the existing container was hidden and
        // emptied.
        ViewGroup container = container();
        banner.addAd(17);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void theDomesticBannerLoadsItsPositionThenShowsAndOpensTheSelfAd() throws Exception {
        // With nothing cached, the first call only requests /ad/17 and stores its JSON. The second
        // call shows the banner.
        banner.addAd(17);
        Wait.until(() -> !AdCacheControl.getAdJson(17).isEmpty());
        assertTrue(server.getRequests().contains("/ad/17"));

        banner.addAd(17);
        ViewGroup container = container();
        // Visibility changes only after the banner image has been fetched from the server.
        Wait.until(() -> container.getVisibility() == View.VISIBLE);
        assertTrue(server.getRequests().contains("/image/banner_17.png"));
        assertTrue(analyticsContain("2D92860A7934990379614C706B5F2DCF"));

        // Not installed, on wifi: the download starts at once.
        View image = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        image.performClick();
        DownloadManager downloads = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(analyticsContain("2E1E4B2F5F847709870BEC0F1E040C7F"));

        // On mobile data it waits for the confirm, which comes back through onActivityResult 8413.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        pause();
        image.performClick();
        // On mobile data the click only raises a confirm dialog, so the count stays at one until
        // the positive button is pressed.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void aWebSelfAdOpensItsLinkAndAnInstalledAppIsLaunchedWithItsSource() throws Exception {
        // adType 1 with openType 2 opens appLink in a browser intent.
        AdCacheControl.saveAdJson(17, "{\"adID\":\"9\",\"adType\":\"1\",\"openType\":\"2\",\"appLink\":\"https://example.org/a\","
                + "\"appImagePath\":\"" + server.getBaseUrl() + "image/banner_17.png\"}");
        banner.addAd(17);
        View image = ((ViewGroup) container().getChildAt(0)).getChildAt(0);
        image.performClick();
        assertEquals("https://example.org/a", shadowOf(main).getNextStartedActivity().getDataString());

        // openType 1 with an installed appKey launches the app. Its installSource joins position,
        // "ad" and the adID: "17|ad|42".
        AdCacheControl.saveAdJson(17, "{\"adID\":\"42\",\"adType\":\"1\",\"openType\":\"1\",\"appKey\":\"com.sinyee.jalnoren.care\","
                + "\"appImagePath\":\"" + server.getBaseUrl() + "image/banner_17.png\"}");
        install("com.sinyee.jalnoren.care");
        banner.addAd(17);
        // addAd rebuilt the banner, so the new image view must be fetched again.
        image = ((ViewGroup) container().getChildAt(0)).getChildAt(0);
        pause();
        image.performClick();
        assertEquals("17|ad|42", shadowOf(main).getNextStartedActivity().getStringExtra("installSource"));
    }

    @Test
    public void aThirdPartyAdFetchesItsMaterialAndReportsItsTrackingUrls() throws Exception {
        // adType 2 treats appImagePath as a material URL on the server. Fetching it leads to the
        // image, show-tracking, click-tracking and landing paths asserted below.
        AdCacheControl.saveAdJson(17, "{\"adID\":\"tp\",\"adType\":\"2\",\"appImagePath\":\""
                + server.getBaseUrl() + "thirdparty/17\"}");
        banner.addAd(17);
        ViewGroup container = container();
        Wait.until(() -> container.getVisibility() == View.VISIBLE);
        assertTrue(server.getRequests().contains("/image/thirdparty_17.png"));
        Wait.until(() -> server.getRequests().contains("/track/show/17"));

        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        Wait.until(() -> server.getRequests().contains("/track/click/17"));
        assertEquals(server.getBaseUrl() + "landing/17", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void withCloseAdOnItsViewRemovesTheBannerForTheRestOfTheRun() throws Exception {
        // With close_ad set, the container gains a close TextView at index 1.
        App.get().metaData.putInt("close_ad", 1);
        AdCacheControl.saveAdJson(17, "{\"adID\":\"9\",\"adType\":\"1\",\"openType\":\"2\","
                + "\"appImagePath\":\"" + server.getBaseUrl() + "image/banner_17.png\"}");
        banner.addAd(17);
        ViewGroup container = container();
        assertTrue(container.getChildAt(1) instanceof TextView);
        // The finally block resets the static close flag even when an assertion fails.
        try {
            container.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, container.getVisibility());
            ViewGroup content = main.findViewById(android.R.id.content);
            int children = content.getChildCount();
            banner.addAd(17);
            shadowOf(Looper.getMainLooper()).idle();
            // After the close, addAd adds no view, so the content's child count is unchanged.
            assertEquals(children, content.getChildCount());
        } finally {
            // The close holds for the process: let the other tests show banners again.
            Field closed = AdCloseControl.class.getDeclaredField("adClosed");
            closed.setAccessible(true);
            closed.set(null, false);
        }
    }

    @Test
    public void removeAdClearsTheBannerAndAPendingGameBannerIsAddedOnce() throws Exception {
        App.get().metaData.putBoolean("GLOBAL_VERSION", true);
        banner.addAd(17);
        ViewGroup first = container();
        banner.removeAd();
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(0, first.getChildCount());

        // Both flags set allow one game banner. addGameBanner clears the pending flag, so the
        // second call adds nothing.
        App.get().gameBannerPending = true;
        App.get().gameBannerReady = true;
        banner.addGameBanner();
        ViewGroup content = main.findViewById(android.R.id.content);
        int children = content.getChildCount();
        assertTrue(container() != first);
        assertFalse(App.get().gameBannerPending);
        banner.addGameBanner();
        assertEquals(children, content.getChildCount());
    }

    /**
     * The banner container: the last view added over the main activity's content.
     */
    private ViewGroup container() throws InterruptedException {
        ViewGroup content = main.findViewById(android.R.id.content);
        // Waits until the content's last child is a LinearLayout holding at least one view,
        // because the banner is attached asynchronously.
        Wait.until(() -> content.getChildAt(content.getChildCount() - 1) instanceof LinearLayout
                && ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildCount() > 0);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are state, network type, subtype 0, available true and connected state.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static boolean analyticsContain(String text) {
        for (AnalyticsBean bean : LogAnalyticsManager.INSTANCE.getLogs()) {
            // A substring match over each log entry's JSON, so any field holding the text counts.
            if (bean.getMsgJson().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets the 500 ms click debounce pass.
     */
    private static void pause() throws InterruptedException {
        // Both the wall clock and the looper clock are advanced, so the debounce passes whichever
        // one it reads.
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
    }
}
