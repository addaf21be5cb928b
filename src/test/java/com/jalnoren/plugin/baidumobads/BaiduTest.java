/*
 * Checks the ad plug-in's open-screen, banner and interstitial entry points under Robolectric.
 * Each test builds the main activity, fetches the plug-in by name and lays a full-size FrameLayout
 * over the content to receive ad views. A CallRecorder stands in for each callback interface and
 * records every callback as a "method:args" string in one list that the tests compare in order.
 * Loading finishes only when the main looper runs, so assertions before and after idle() tell a
 * request apart from its result.
 */
package com.jalnoren.plugin.baidumobads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.CallRecorder;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.baidumobads.ad.BannerAdView;
import com.jalnoren.plugin.baidumobads.ad.NativeBannerAdView;
import com.jalnoren.plugin.baidumobads.ad.NativeOpenScreenView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduTest {
    private final CallRecorder recorder = new CallRecorder();
    /**
     * An alias of the recorder's list, so clearing it resets what was recorded.
     */
    private final List<String> calls = recorder.calls;
    private MainActivity main;
    private PluginBaiduMobAds plugin;
    private FrameLayout root;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        plugin = (PluginBaiduMobAds) PluginManager.get().getPlugin("BaiduMobAds");
        root = new FrameLayout(main);
        main.addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Test
    public void aNativeOpenScreenPreloadsWithTheManifestIdsAndShowsItsView() {
        // Type "5" with empty ids takes its ids from the manifest. The request is reported at
        // once, but readiness comes only after the looper runs.
        plugin.preloadOpenScreen(new AdConfigItemBean("5", "", ""), recorder.of(IPreloadOpenScreenCallback.class));
        assertEquals(List.of("onRequest:Baidu_Splash_Native"), calls);
        assertFalse(plugin.isOpenScreenReady());
        idle();
        assertTrue(plugin.isOpenScreenReady());

        plugin.showOpenScreen(root, recorder.of(IShowOpenScreenCallback.class));
        assertTrue(root.getChildAt(0) instanceof NativeOpenScreenView);
        assertTrue(calls.contains("onCreate:Baidu_Splash_Native"));
    }

    @Test
    public void withoutIdsInTheConfigOrTheManifestTheOpenScreensEndAsTheCodeSays() {
        // With A37_3 gone and "9" as the config item's third value, the preload fails at once with
        // IdIsNull.
        App.get().metaData.remove("A37_3");
        plugin.preloadOpenScreen(new AdConfigItemBean("5", "", "9"), recorder.of(IPreloadOpenScreenCallback.class));
        assertEquals(List.of("onError:Baidu_Splash_Native:IdIsNull"), calls);

        calls.clear();
        // With A36_1 gone, a type "1" preload and show report nothing and add no view.
        App.get().metaData.remove("A36_1");
        plugin.preloadOpenScreen(new AdConfigItemBean("1", "app", ""), recorder.of(IPreloadOpenScreenCallback.class));
        plugin.showOpenScreen(root, recorder.of(IShowOpenScreenCallback.class));
        idle();
        assertTrue(calls.isEmpty());
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void aSplashShowsOnPresentReportsClickAndDismissOrTimesOutWhenNothingAnswers() {
        plugin.preloadOpenScreen(new AdConfigItemBean("1", "", ""), recorder.of(IPreloadOpenScreenCallback.class));
        // A type "1" preload records nothing; its request is reported only when shown.
        assertTrue(calls.isEmpty());
        plugin.showOpenScreen(root, recorder.of(IShowOpenScreenCallback.class));
        ViewGroup container = (ViewGroup) root.getChildAt(0);
        // The splash container stays invisible until the loaded ad makes it visible.
        assertEquals(View.INVISIBLE, container.getVisibility());
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(List.of("onRequest:Baidu_Splash_Basis", "onCreate:Baidu_Splash_Basis"), calls);
        container.getChildAt(0).performClick();
        // Advances the clock one second so the work posted by the click, including the dismiss,
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A second splash while the first one's timeout is pending: only its own timeout reports.
        CallRecorder second = new CallRecorder();
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the second splash never loads, leaving only its timeout to fire.
        shadowOf(manager).setActiveNetworkInfo(null);
        plugin.showOpenScreen(root, second.of(IShowOpenScreenCallback.class));
        // The timeout is three seconds: nothing at 2999 ms, and the error at exactly 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(List.of("onRequest:Baidu_Splash_Basis"), second.calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("onRequest:Baidu_Splash_Basis", "onError:Baidu_Splash_Basis:time out"), second.calls);
        assertFalse(plugin.isOpenScreenReady());
        // One more second shows that the first splash's list gains no timeout entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("onRequest:Baidu_Splash_Basis", "onCreate:Baidu_Splash_Basis",
                "onClick:Baidu_Splash_Basis", "onDismissed:Baidu_Splash_Basis"), calls);
    }

    @Test
    public void theBannerFormatsBuildTheirViewsOrNull() {
        // One shared callback, so the events of both banners land in the same list.
        IBannerCallback callback = recorder.of(IBannerCallback.class);
        View banner = plugin.createBannerView(new AdConfigItemBean("5", "", ""), callback);
        assertTrue(banner instanceof BannerAdView);
        View nativeBanner = plugin.createBannerView(new AdConfigItemBean("7", "app", "unit"), callback);
        assertTrue(nativeBanner instanceof NativeBannerAdView);
        // Type "3" builds no banner view and returns null.
        assertNull(plugin.createBannerView(new AdConfigItemBean("3", "app", "unit"), callback));
        assertFalse(plugin.checkBanner(null));

        root.addView(banner);
        root.addView(nativeBanner);
        // The banners report onShow only after being attached to root and the looper has run.
        idle();
        assertTrue(calls.contains("onShow:Baidu_Banner"));
        assertTrue(((NativeBannerAdView) nativeBanner).getAdIsLoaded());
        assertTrue(calls.contains("onShow:Baidu_Banner_Native"));

        App.get().metaData.remove("A36_2");
        // Without A36_2 there is no id for a type "5" banner, so no view is built.
        assertNull(plugin.createBannerView(new AdConfigItemBean("5", "", ""), callback));
    }

    @Test
    public void theDomesticInterstitialPreloadsAndShowsIntoTheContainer() {
        IInterstitialCallback callback = recorder.of(IInterstitialCallback.class);
        plugin.preloadDomesticInterstitial(callback);
        idle();
        assertTrue(plugin.isDomesticInterstitialReady());
        plugin.showDomesticInterstitial(root, callback);
        assertEquals(1, root.getChildCount());
        // sendUmAdKey is recorded with an empty last argument, before onShow.
        assertEquals(List.of("sendUmAdKey:Baidu_Interstitial_Native:", "onShow:Baidu_Interstitial_Native"), calls);
    }

    /**
     * Runs only tasks due now; delayed work such as the splash timeout needs idleFor to advance
     * the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
