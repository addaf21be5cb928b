/*
 * Connects Baidu mobile ads to the host's plugin contract for three ad slots: open screen, banner
 * and domestic interstitial. The format code of a config item picks the path. For the open screen,
 * "1" is a basic splash that showOpenScreen loads and shows at once, and "5" is a native response
 * that preloadOpenScreen loads and a view shows later. For banners, "7" is native and "5" is the
 * standard view. When an item lacks an app id or unit id, both come from manifest values through
 * ManifestUtil. The open-screen methods share adConfig, so preloadOpenScreen must run before
 * isOpenScreenReady or showOpenScreen; the interstitial keeps one preloaded response that a show
 * consumes.
 */
package com.jalnoren.plugin.baidumobads;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.baidumobads.ad.BannerAdView;
import com.jalnoren.plugin.baidumobads.ad.InterstitialAdShower;
import com.jalnoren.plugin.baidumobads.ad.NativeOpenScreenView;
import com.jalnoren.plugin.baidumobads.ad.NativeBannerAdView;
import com.jalnoren.plugin.baidumobads.ad.SplashAdContainer;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IDomesticInterstitial;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description：百度广告
 */
public class PluginBaiduMobAds extends BasePlugin implements IBanner, IDomesticInterstitial, IOpenScreen {

    /**
     * Name tag passed with every basic-splash callback, so the host can tell which source
     * reported.
     */
    public static String BAIDU_OPPEN_SCREEN_TYPE = "Baidu_Splash_Basis";
    public static String NATIVE_OPENSCREEN_NAME = "Baidu_Splash_Native";
    public static String INTERSTITIAL_NATIVE_NAME = "Baidu_Interstitial_Native";

    /**
     * Holds the item from the last preloadOpenScreen call and stays null until then; its format
     * decides readiness and which show path runs.
     */
    private AdConfigItemBean adConfig = null;
    private SplashAdContainer splashContainer = null;
    /**
     * Starts true, so a format "1" config counts as ready before any splash has loaded; a failed
     * or timed-out splash, or a show without config, sets it false.
     */
    private boolean openScreenReady = true;//基础版开屏是否准备就绪
    /**
     * Makes sure only the first of present, fail or timeout acts for each splash.
     */
    private boolean openScreenShown = false;//基础版开屏广告是否展示
    /**
     * Filled asynchronously by the native open-screen load and not cleared after a show;
     * isOpenScreenReady checks it for format "5".
     */
    private NativeResponse openScreenAd = null;//原生广告
    private NativeResponse interstitialAd = null;//原生广告


    //************************************************开屏********************************************//
    @Override
    public void preloadOpenScreen(AdConfigItemBean item, IPreloadOpenScreenCallback callback) {
        // Stored even when the item is not format "5" and nothing gets loaded, so a format "1"
        // item still drives isOpenScreenReady and showOpenScreen.
        this.adConfig = item;
        preloadNativeOpenScreen(item,callback);
    }

    private void preloadNativeOpenScreen(AdConfigItemBean item, IPreloadOpenScreenCallback callback) {
        // Null items and other formats return with no callback at all.
        if (item == null || !TextUtils.equals(item.getAdFormat(), "5")) {
            return;
        }

        String appSid = item.getAdAppId();
        String adPlaceId = item.getAdUnitId();

        // Ids are replaced as a pair: if either is empty, both come from the manifest, so an
        // item's app id is never mixed with a manifest unit id.
        if (TextUtils.isEmpty(appSid) || TextUtils.isEmpty(adPlaceId)) {
            appSid = getNativeOpenScreenAppId();
            adPlaceId = getNativeOpenScreenUnitId();
        }
        if (TextUtils.isEmpty(appSid) || TextUtils.isEmpty(adPlaceId)) {
            callback.onError(NATIVE_OPENSCREEN_NAME, "IdIsNull");
            return;
        }

        callback.onRequest(NATIVE_OPENSCREEN_NAME);

        // The app sid is set before the request is built, so the SDK has it when the request goes
        // out.
        AdView.setAppSid(App.get().mainActivity, appSid);

        BaiduNative baiduNative = new BaiduNative(App.get().mainActivity,
                adPlaceId, new BaiduNative.BaiduNativeNetworkListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list == null || list.isEmpty()) {
                    callback.onError(NATIVE_OPENSCREEN_NAME, "NoAd");
                    return;
                }

                // Only the first response is kept: with three ads returned, index 0 is stored and
                // the rest are dropped. No success callback is sent, so the host has to poll
                // isOpenScreenReady.
                openScreenAd = list.get(0);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // The error code's string form is appended after "ShowFail_", giving one error
                // string per failure.
                callback.onError(NATIVE_OPENSCREEN_NAME, "ShowFail_" + errorCode.toString());
            }
        });

        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1).build();

        baiduNative.makeRequest(requestParameters);

    }


    @Override
    public boolean isOpenScreenReady() {
        if (adConfig == null) {
            return false;
        }

        // Format "1" readiness is a flag rather than a loaded ad, because the basic splash is only
        // requested at show time.
        if (TextUtils.equals(adConfig.getAdFormat(), "1")) {
            return openScreenReady;
        }

        if (TextUtils.equals(adConfig.getAdFormat(), "5")) {
            return openScreenAd != null;
        }

        return false;
    }

    @Override
    public boolean checkOpenScreen(AdConfigItemBean item) {
        if (item == null) {
            return false;
        }
        // Accepts exactly the two formats that showOpenScreen can handle.
        return TextUtils.equals("1", item.getAdFormat()) || TextUtils.equals("5", item.getAdFormat());
    }


    @Override
    public void showOpenScreen(ViewGroup rootView, IShowOpenScreenCallback showCallback) {

        // Without a config the slot is marked not ready, and the host gets no callback.
        if (adConfig == null) {
            openScreenReady = false;
            return;
        }

        // The native path skips the id lookup because its response was already loaded during
        // preload.
        if (TextUtils.equals(adConfig.getAdFormat(), "5")) {
            showNativeOpenScreen(rootView, showCallback);
            return;
        }

        String appId = adConfig.getAdAppId();
        String unitId = adConfig.getAdUnitId();

        if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(appId)) {
            appId = getSplashAppId();
            unitId = getSplashUnitId();
        }

        // If ids are still missing after the manifest fallback, nothing is requested and no
        // callback fires.
        if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(appId)) {
            return;
        }

        if (showCallback != null) {
            showCallback.onRequest(BAIDU_OPPEN_SCREEN_TYPE);
        }

        showSplashOpenScreen(rootView, showCallback, appId, unitId);
    }

    private void showSplashOpenScreen(ViewGroup rootView, IShowOpenScreenCallback showCallback, String appId, String unitId) {
        SplashAd.setAppSid(App.get().mainActivity, appId);
        // Caps the SDK's splash video cache at 30 megabytes before the ad is created.
        SplashAd.setMaxVideoCacheCapacityMb(30);
        // Each splash starts unanswered; an earlier splash's flag is not carried over.
        openScreenShown = false;
        // A new container for each splash; the listener and the timeout below both refer to it.
        splashContainer = new SplashAdContainer(App.get(), rootView, showCallback);

        SplashAdListener listener = new SplashAdListener() {

            @Override
            public void onAdDismissed() {
                LogUtil.e(BAIDU_OPPEN_SCREEN_TYPE, "onAdDismissed");
                if (showCallback != null) {
                    showCallback.onDismissed(BAIDU_OPPEN_SCREEN_TYPE);
                }
                // Clearing the container also disarms a pending timeout, because its captured
                // container no longer equals splashContainer.
                splashContainer = null;
            }

            @Override
            public void onAdPresent() {
                LogUtil.e(BAIDU_OPPEN_SCREEN_TYPE, "onAdPresent");

                // A present that arrives after a failure or a timeout is ignored, so the host
                // never sees the container appear after it has received an error.
                if (!openScreenShown) {
                    openScreenShown = true;
                    splashContainer.show();

                    if (showCallback != null) {
                        showCallback.onCreate(BAIDU_OPPEN_SCREEN_TYPE);
                    }
                }
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtil.e(BAIDU_OPPEN_SCREEN_TYPE, "onAdFailed:" + reason);
                // Only the first outcome counts, so a failure after a present or a timeout sends
                // no second callback.
                if (!openScreenShown) {
                    openScreenShown = true;
                    openScreenReady = false;

                    if (showCallback != null) {
                        showCallback.onError(BAIDU_OPPEN_SCREEN_TYPE, "ShowFail_" + reason);
                    }
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.e(BAIDU_OPPEN_SCREEN_TYPE, "onAdClick");
                if (showCallback != null) {
                    showCallback.onClick(BAIDU_OPPEN_SCREEN_TYPE);
                }
            }
        };

        // The SDK renders into the container's root view and reports through the listener above.
        new SplashAd(App.get().mainActivity, splashContainer.getAdRootView(), listener, unitId, true);

        // Report a timeout if the splash ad neither presented nor failed within 3 seconds
        final SplashAdContainer container = splashContainer;
        // Example: a present at 1.2 s sets openScreenShown, so this task does nothing at 3 s; with
        // no answer by 3 s it reports "time out", and any later present is ignored.
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // A splash that presents in time also makes this timeout do nothing, and so does a
                // later splash, which has its own container and timeout.
                if (!openScreenShown && container == splashContainer) {
                    openScreenShown = true;
                    openScreenReady = false;

                    if (showCallback != null) {
                        showCallback.onError(BAIDU_OPPEN_SCREEN_TYPE, "time out");
                    }
                }
            }
        }, 3000);
    }

    private void showNativeOpenScreen(ViewGroup rootView, IShowOpenScreenCallback showCallback) {
        // The view receives the preloaded response and the host callback and is appended as
        // rootView's last child.
        NativeOpenScreenView nativeOpenScreenView = new NativeOpenScreenView(App.get(), showCallback, openScreenAd);
        rootView.addView(nativeOpenScreenView);
    }

    //************************************************开屏********************************************//

    //************************************************大小banner********************************************//
    @Override
    public boolean checkBanner(AdConfigItemBean item) {
        if (item == null) {
            return false;
        }
        // Format "5" is also accepted by checkOpenScreen; in the banner path it becomes a standard
        // BannerAdView.
        return TextUtils.equals("7", item.getAdFormat()) || TextUtils.equals("5", item.getAdFormat());
    }


    @Override
    public View createBannerView(AdConfigItemBean item, IBannerCallback callback) {
        // Checking the format first also covers a null item, which returns null.
        if (!checkBanner(item)) {
            return null;
        }

        String appId = item.getAdAppId();
        String unitId = item.getAdUnitId();

        // Which manifest keys are used depends on the format: "7" uses the native banner keys,
        // anything else uses the standard banner keys.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            if (TextUtils.equals("7", item.getAdFormat())) {
                appId = getNativeBannerAppId();
                unitId = getNativeBannerUnitId();
            } else {
                appId = getBannerAppId();
                unitId = getBannerUnitId();
            }
        }

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            return null;
        }

        if (TextUtils.equals("7", item.getAdFormat())) {
            return createNativeBanner(appId, unitId, callback);
        } else {
            // The standard banner gets the application object, while the native banner gets the
            // main activity.
            return new BannerAdView(App.get(), appId, unitId, callback);
        }

    }

    private View createNativeBanner(String appId, String unitId, IBannerCallback callback) {
        return new NativeBannerAdView(App.get().mainActivity, appId, unitId, callback);
    }
    //************************************************大小banner********************************************//

    //******************************国内插屏********************************************//
    @Override
    public void preloadDomesticInterstitial(@NotNull IInterstitialCallback callback) {
        // The name key is reported with an empty value before the ids are checked, so it is sent
        // even when the preload stops early.
        callback.sendUmAdKey(INTERSTITIAL_NATIVE_NAME,"");

        // Interstitial ids come only from these getters; no config item is involved.
        String appId = getInterstitialAppId();
        String unitId = getInterstitialUnitId();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            return;
        }

        AdView.setAppSid(App.get().mainActivity, appId);

        BaiduNative baiduNative = new BaiduNative(App.get().mainActivity,
                unitId, new BaiduNative.BaiduNativeNetworkListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list == null || list.isEmpty()) {
                    callback.loadFailure(INTERSTITIAL_NATIVE_NAME, "NoAd");
                    return;
                }

                // Cleared by showDomesticInterstitial, so a shown response is not shown again.
                interstitialAd = list.get(0);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                callback.loadFailure(INTERSTITIAL_NATIVE_NAME, "ShowFail_" + errorCode.toString());
            }
        });

        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1).build();

        baiduNative.makeRequest(requestParameters);

    }

    @Override
    public boolean isDomesticInterstitialReady() {
        // Stays true from a successful load until the next show clears the response.
        return interstitialAd != null;
    }

    @Override
    public void showDomesticInterstitial(@NotNull ViewGroup container, @NotNull IInterstitialCallback callback) {
        // The response is handed to the shower and then cleared, so each loaded response is shown
        // at most once and readiness drops until another preload succeeds.
        InterstitialAdShower.INSTANCE.show(interstitialAd, container, callback);
        interstitialAd = null;
    }


    //******************************国内插屏********************************************//


    //******************************三方广告********************************************//
    private String getNativeBannerAppId() {
        // Each app-id getter has a unit-id partner, and a pair is read only when a config item
        // lacks its own ids.
        return ManifestUtil.getValueWithSubString("A37");
    }

    private String getNativeBannerUnitId() {
        return ManifestUtil.getValueWithSubString("A36");
    }

    private String getBannerAppId() {
        return ManifestUtil.getValueWithSubString("A37_2");
    }

    private String getBannerUnitId() {
        return ManifestUtil.getValueWithSubString("A36_2");
    }

    private String getSplashAppId() {
        return ManifestUtil.getValueWithSubString("A37_1");
    }

    private String getSplashUnitId() {
        return ManifestUtil.getValueWithSubString("A36_1");
    }

    private String getNativeOpenScreenAppId() {
        return ManifestUtil.getValueWithSubString("A37_3");
    }

    private String getNativeOpenScreenUnitId() {
        return ManifestUtil.getValueWithSubString("A36_3");
    }

    private String getInterstitialAppId() {
        // Returns a fixed literal rather than a manifest value, so every interstitial preload uses
        // the same ids.
        return "YOUR_BAIDU_APP_ID";
    }

    private String getInterstitialUnitId() {
        return "YOUR_BAIDU_AD_PLACE_ID";
    }
    //******************************三方广告********************************************//

}
