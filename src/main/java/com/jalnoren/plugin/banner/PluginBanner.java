/*
 * Shows a banner across the top of the current activity in one of two modes. In the global mode it
 * picks the first package from a fixed list that is not installed, shows a bundled asset image for
 * it, and a click opens that app or its store page. In the domestic mode it reads a cached ad as
 * JSON into adMedia. A self ad is rendered at once; other ads first fetch third-party material.
 * Glide loads the image, then the hidden container is revealed and exposure is reported. The
 * fields adMedia, bannerLayout, bannerShown, figureBitmap and lastClickTime are shared across
 * these paths, and all view work is posted to the UI thread.
 */
package com.jalnoren.plugin.banner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.control.AdCacheControl;
import com.jalnoren.control.AdCloseControl;
import com.jalnoren.control.AdLoadControl;
import com.jalnoren.control.DialogControl;
import com.jalnoren.control.WebControl;
import com.jalnoren.managers.BannerConfigManager;
import com.jalnoren.managers.TrackManager;
import com.jalnoren.net.NetManager;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.utils.AdUtil;
import com.jalnoren.utils.AppStoreUtil;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.ConfigUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述:顶部Banner插件
 */
public class PluginBanner extends BasePlugin {
    //本地图片广告-展示事件ID
    private static final String localAdShowEventId = "AD4CD326AE24CCA289BC65C18973EA17";
    //本地图片广告-点击事件ID
    private static final String gameClickEventId = "897FFDCDBB79DC93B3D67EA2D15D8BC7";
    /**
     * Order matters: pickAvailablePackage returns the first entry that is not installed, so
     * earlier entries win. If every entry is installed, createBannerView returns null and no
     * banner view is built in either mode.
     */
    private static final String[] gamePackages = {
            "com.sinyee.jalnoren.care",
            "com.sinyee.jalnoren.food",
            "com.sinyee.jalnoren.drinks",
            "com.sinyee.jalnoren.toilet",
            "com.sinyee.jalnoren.magichouse",
            "com.sinyee.jalnoren.babyhospital",
            "com.sinyee.jalnoren.hospital",
            "com.sinyee.jalnoren.amusement",
            "com.sinyee.jalnoren.dentist.global",
            "com.sinyee.jalnoren.earthquake",
            "com.sinyee.jalnoren.repair",
            "com.sinyee.jalnoren.travelsafety",
            "com.sinyee.jalnoren.digestion",
            "com.sinyee.jalnoren.birthdayparty"};
    //Banner图片是否已加载完成
    private boolean bannerShown;
    /**
     * Set by addAd from cached JSON in the domestic mode only. fetchThirdPartyAd overwrites its
     * image, tracking lists and link. Click handling, reporting and onActivityResult all read it
     * later.
     */
    private ADMediaBean adMedia;
    //广告位图片(国际版)
    private Bitmap figureBitmap;
    /**
     * Created lazily by getBannerContainer and attached to the current activity. clearBanner sets
     * it back to null, so the next render builds and attaches a fresh container.
     */
    private LinearLayout bannerLayout;
    /**
     * Stored by addAd so that addGameBanner can repeat the request with the same location; it
     * stays 0 until addAd has run.
     */
    private int adPosition;
    /**
     * Shared by both click handlers for a 500 ms debounce. It starts at -1, so the first click
     * always passes, because the current millis minus -1 is far above 500.
     */
    private long lastClickTime = -1;

    @Override
    public void onCreate() {

    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //确认对话框返回后下载
        if (8413 == requestCode && 1 == resultCode && adMedia != null) {
            jumpToAd(adMedia);
        }
    }

    @Override
    public void onFinish() {

    }

    /**
     * 请求加载Banner
     *
     * @param adLocation 广告位ID
     */
    public void addAd(Integer adLocation) {
        LogUtil.log("pluginbanner addAd = " + App.get().mainActivity.getClass().getName());
        adPosition = adLocation;

        // The global mode needs only an active network. The domestic mode also stops when ads are
        // blocked or the user has closed ads through AdCloseControl.
        if (AppUtil.isGlobalVersion()) {
            //国际版
            if (NetUtil.isNetActive()) {
                renderBanner();
            }
        } else {
            //国内版
            if (!NetUtil.isNetActive() || App.get().adBlocked || AdCloseControl.isAdClosed()) {
                LogUtil.log("addAd return");
                return;
            }

            // The banner goes ahead only if the manifest flag NO_BANNER_STATE is true or the
            // "banner" config value is not 0. The config value falls back to
            // AdUtil.getBannerDefault. For example, flag false and config "0" shows nothing.
            // parseInt throws on a config value that is not a number.
            boolean state = App.get().metaData.getBoolean("NO_BANNER_STATE");
            int bannerState = Integer.parseInt(ConfigUtil.getValue("banner", "" + AdUtil.getBannerDefault()));
            if (state || bannerState != 0) {
                // When nothing is cached under key 17, this call only asks AdLoadControl to load
                // an ad and shows nothing; a later addAd call can then find it in the cache.
                String adStr = AdCacheControl.getAdJson(17);
                if (!TextUtils.isEmpty(adStr)) {
                    adMedia = new Gson().fromJson(adStr, ADMediaBean.class);
                    // A self ad renders directly. Any other type fetches third-party material, but
                    // only off mobile networks and only while the cache under key 11 is empty;
                    // otherwise nothing is shown.
                    if (AdUtil.isSelfAd(adMedia.getAdType())) {
                        showBannerAd();
                    } else {
                        if (!NetUtil.isMobileNetwork()
                                && TextUtils.isEmpty(AdCacheControl.getAdJson(11))) {
                            fetchThirdPartyAd(adLocation);
                        }
                    }
                } else {
                    //缓存广告为空时进行请求
                    AdLoadControl.loadAd(adLocation);
                }
            }
        }
    }

    /**
     * 展示Banner
     */
    private void renderBanner() {
        // Posting to the UI thread lets addAd and the network callback call this from any thread
        // while the views are still built and attached on the UI thread.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Frees the global image decoded by the previous render before createBannerView
                // decodes a new one into figureBitmap.
                recycleBitmap();
                View view = createBannerView();
                // A null view means every package in gamePackages is installed. A domestic banner
                // already shown is left as it is; the global one goes with its recycled bitmap.
                if (view != null) {
                    // Clearing first replaces the earlier banner and close button instead of
                    // stacking them. getBannerContainer creates and attaches the container on its
                    // first call.
                    getBannerContainer().removeAllViews();
                    getBannerContainer().addView(view);
                    if (BannerConfigManager.get().isCloseAdVisible()) {
                        getBannerContainer().addView(createAdCloseView());
                    }
                } else if (AppUtil.isGlobalVersion()) {
                    clearBanner();
                }
            }
        });
    }

    /**
     * 展示自有广告
     */
    private void showBannerAd() {
        renderBanner();
    }

    /**
     * 请求第三方广告素材
     */
    private void fetchThirdPartyAd(final int locationFlag) {
        // The request argument is adMedia's image path. The response then rewrites fields of that
        // same adMedia object, so later reporting and clicks use the third-party values.
        Call<ThirdPartyADBean> call = NetManager.get().getThirdPartyAd(adMedia.getAppImagePath());
        call.enqueue(new Callback<ThirdPartyADBean>() {
            @Override
            public void onResponse(Call<ThirdPartyADBean> call, Response<ThirdPartyADBean> response) {
                try {
                    ThirdPartyADBean adBean = response.body();
                    if (adBean != null) {
                        // If the image list is empty, get(0) throws. The catch swallows it, and
                        // the banner is not rendered.
                        adMedia.setAppImagePath(adBean.getImg().get(0));
                        adMedia.setPm(adBean.getPm());
                        adMedia.setCm(adBean.getCm());
                        adMedia.setAppLink(adBean.getLp());
                        //刷新展示
                        renderBanner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ThirdPartyADBean> call, final Throwable t) {

            }
        });
    }

    /**
     * Builds the white rounded frame with the image, close icon and ad label. Sizes scale with
     * screenScale: at 0.5 the frame is 480x76, the padding 3 and the stroke 4. It returns null
     * when no package is free, even in the domestic mode, where the package name is not used for
     * the image.
     */
    private View createBannerView() {
        RelativeLayout bannerBg = null;
        final String gamePkgName = pickAvailablePackage();
        if (!TextUtils.isEmpty(gamePkgName)) {
            //最外层白色边框
            bannerBg = new RelativeLayout(App.get());
            //尺寸
            bannerBg.setLayoutParams(new RelativeLayout.LayoutParams(
                    (int) (960 * App.get().screenScale),
                    (int) (152 * App.get().screenScale)));
            //边框厚度
            int padding = (int) (6 * App.get().screenScale);
            bannerBg.setPadding(padding, padding, padding, padding);
            //背景色和圆角矩形
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(App.get().screenScale * 20);
            gradientDrawable.setStroke(padding + 1, Color.WHITE);
            bannerBg.setBackgroundDrawable(gradientDrawable);
            //添加图片
            final RoundImageView bannerImageView = new RoundImageView(App.get());
            bannerImageView.setRoundRadius((int) (20 * App.get().screenScale));
            bannerImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // In the global mode the show event is sent as soon as the view is built. The image
            // comes from assets at figure/<package>.png. On failure the error is only logged and
            // the banner is added with an empty image.
            if (AppUtil.isGlobalVersion()) {
                //国际版
                AnalyticsManager.get().sendEvent(localAdShowEventId, gamePkgName);

                InputStream is = null;
                try {
                    is = App.get().getAssets().open("figure/" + gamePkgName + ".png");
                    figureBitmap = BitmapFactory.decodeStream(is);
                    bannerImageView.setImageBitmap(figureBitmap);
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                } finally {
                    IOUtil.closeQuietly(is);
                }
            } else {
                //国内版
                //适配banner图片，拉伸铺满
                bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // In the domestic mode the load is asynchronous. The container was created
                // invisible, so nothing appears until onResourceReady runs. A failed load leaves
                // it invisible, with no show report.
                Glide
                        .with(App.get())
                        .load(adMedia.getAppImagePath())
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        showBitmap(bitmap, glideAnimation);
                    }

                    private void showBitmap(final Bitmap bitmap, GlideAnimation<? super Bitmap>
                            glideAnimation) {
                        LogUtil.debug("bannerGlide onResourceReady");
                        reportAdShow();
                        bannerImageView.setImageBitmap(bitmap);
                        // getBannerContainer reads this flag only when it creates a new container,
                        // to decide whether to start it visible. clearBanner resets it.
                        bannerShown = true;
                        if (bannerLayout != null) {
                            bannerLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        LogUtil.debug("bannerGlide onLoadFailed");
                        super.onLoadFailed(e, errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }
                });
            }
            //关闭图标
            ImageView closeImageView = createCloseIcon();
            // The order of addition sets the drawing order: image at the bottom, then the close
            // icon, then the ad label on top.
            bannerBg.addView(bannerImageView);
            bannerBg.addView(closeImageView);
            addAdLabel(bannerBg);
            bannerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is checked when the click happens, not when the view was built.
                    if (!AppUtil.isGlobalVersion()) {
                        //国内点击事件
                        onBannerClick();
                    } else {
                        //国际版点击事件
                        onGameClick(gamePkgName);
                    }
                }
            });
        }
        return bannerBg;
    }


    /**
     * 添加广告标识
     */
    private void addAdLabel(RelativeLayout bannerBg) {
        // Stacks a translucent black box and a centred text layer of the same size in the
        // bottom-right corner. At scale 1.5 both are 96x51 with right and bottom margins of 7 (7.5
        // truncated). The corner radius of 5 is not scaled.
        RoundImageView bg = new RoundImageView(App.get());
        bg.setRoundRadius(5);
        setViewLayout(bg, 64, 34, 0, 0, 5, 5);
        bg.setBackgroundColor(Color.BLACK);
        bg.setAlpha(0.3f);
        // These params were set by setViewLayout just above, so the cast holds. The same object is
        // then given to the text layer, so both layers share one size, margins and alignment
        // rules.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bg.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout relativeLayout = new RelativeLayout(App.get());
        setViewLayout(relativeLayout, 64, 34, 0, 0, 5, 5);
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.setLayoutParams(params);

        TextView textView = new TextView(App.get());
        if (AppUtil.isGlobalVersion()) {
            textView.setText(R.string.str_ad_international);
        } else {
            textView.setText(R.string.str_ad);
        }
        textView.setTextColor(Color.WHITE);
        // The size is in raw pixels, so it scales with screenScale like the boxes: 22 px at scale
        // 1.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * App.get().screenScale);
        relativeLayout.addView(textView);

        bannerBg.addView(bg);
        bannerBg.addView(relativeLayout);
    }

    /**
     * 创建广告关闭图标
     */
    private ImageView createCloseIcon() {
        // A 50x50 icon scaled by screenScale and pinned top-right. Its click calls removeAd, which
        // hides the banner but does not change AdCloseControl state, so a later addAd can show the
        // banner again.
        ImageView closeImageView = new ImageView(App.get());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)
                (50 * App.get().screenScale),
                (int) (50 * App.get().screenScale));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeImageView.setImageResource(R.drawable.ic_close_pic);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭Banner
                removeAd();
            }
        });
        closeImageView.setLayoutParams(lp);
        return closeImageView;
    }

    /**
     * 创建关闭广告按钮
     */
    private TextView createAdCloseView() {
        // A square as tall as the banner (152 scaled) with a 2 dp left margin, placed beside the
        // banner in the horizontal container. Its click calls AdCloseControl.closeAd, after which
        // addAd's isAdClosed check stops domestic banners.
        TextView textView = new TextView(App.get());
        int size = (int) (152 * App.get().screenScale);
        UIUtil.setBackground(textView, com.jalnoren.base.R.drawable.ic_close_ad);
        int dpValue = UIUtil.dip2px(2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(dpValue, 0, 0, 0);
        textView.setLayoutParams(lp);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭广告
                AdCloseControl.closeAd();
            }
        });
        return textView;
    }

    /**
     * The container is centred at the top of curActivity. It is 1124 wide when there is a close
     * button and 960 otherwise, and 152 high, all scaled. The 0.95 scale shrinks it about its
     * centre: at scale 1 it is laid out at 960x152 and drawn at about 912x144. It is reused until
     * clearBanner, even if curActivity changes.
     */
    private ViewGroup getBannerContainer() {
        if (bannerLayout == null) {
            Activity activity = App.get().curActivity;
            bannerLayout = new LinearLayout(App.get());
            // The domestic container starts invisible until the Glide image arrives; the global
            // one shows at once.
            if (!bannerShown && !AppUtil.isGlobalVersion()) {
                bannerLayout.setVisibility(View.INVISIBLE);
            }
            bannerLayout.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout
                    .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            if (AdCloseControl.hasCloseButton()) {
                //含关闭广告按钮的宽度
                params.width = (int) (1124 * App.get().screenScale);
            } else {
                params.width = (int) (960 * App.get().screenScale);
            }
            params.height = (int) (152 * App.get().screenScale);
            activity.addContentView(bannerLayout, params);
            bannerLayout.setScaleX(0.95f);
            bannerLayout.setScaleY(0.95f);
        }
        return bannerLayout;
    }

    /**
     * 移除Banner
     */
    public void removeAd() {
        LogUtil.log("pluginbanner removeAd = " + App.get().mainActivity.getClass().getName());
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // clearBanner runs before recycleBitmap, so the views using figureBitmap are
                // removed before it is freed.
                clearBanner();
                recycleBitmap();
            }
        });
    }

    /**
     * 清除动态创建的布局
     */
    private void clearBanner() {
        if (bannerLayout != null) {
            // The GONE container stays in the activity's view tree. Setting the field to null only
            // makes the next render create and attach a new one.
            bannerLayout.setVisibility(View.GONE);
            bannerLayout.removeAllViews();
            bannerLayout.destroyDrawingCache();
            bannerLayout = null;
            bannerShown = false;
        }
    }

    /**
     * 回收内存
     */
    private void recycleBitmap() {
        if (figureBitmap != null) {
            // Only the global asset image is kept here; Glide bitmaps from the domestic mode are
            // not stored or recycled.
            figureBitmap.recycle();
            figureBitmap = null;
        }
    }

    /**
     * 国内版广告点击事件
     */
    private void onBannerClick() {
        // A 500 ms debounce: with lastClickTime at 1000, a click at 1400 is ignored and one at
        // 1500 is accepted. A self ad with the app open type launches the app, opens it if
        // installed, or downloads it. On a mobile network it first shows the confirm dialog, which
        // returns through onActivityResult. The web open type opens the link only if it is
        // non-empty. A third-party ad reports the click, fires its cm trackers and opens its link.
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= 500) {
            lastClickTime = curClickTime;
            if (AdUtil.isSelfAd(adMedia.getAdType())) {
                //代表程序内广告
                reportBannerClick();
                if (AdUtil.isAppOpenType(adMedia.getOpenType())) {
                    //打开应用形式
                    if (AppUtil.isLaunchable(adMedia.getAppKey())) {
                        String installSource = "17|ad|" + adMedia.getAdID();
                        AppUtil.launchApp(adMedia.getAppKey(), installSource);
                    } else if (AppUtil.isAppInstalled(adMedia.getAppKey())) {
                        //已安装则直接打开
                        AppUtil.openApp(adMedia.getAppKey(), false);
                    } else {
                        //未安装，下载安装包
                        if (NetUtil.isMobileNetwork()) {
                            DialogControl.showDialog(6, 8413);
                        } else {
                            jumpToAd(adMedia);
                        }
                    }
                } else if (AdUtil.isWebOpenType(adMedia.getOpenType())) {
                    //web形式
                    if (!TextUtils.isEmpty(adMedia.getAppLink())) {
                        WebControl.openLink(17, adMedia.getAppLink(), adMedia.getAdID());
                    }
                }
            } else if (AdUtil.isThirdPartyAd(adMedia.getAdType())) {
                //代表第三方广告
                reportBannerClick();
                reportClickTracking();
                WebControl.openLink(17, adMedia.getAppLink(), adMedia.getAdID());
            }
        }
    }

    /**
     * 广告触发点击，记录点击事件
     */
    private void reportBannerClick() {
        // The label is the open-type name for self ads and a fixed third-party label for
        // third-party ads. The event is skipped when the open type is "0".
        String installSource = "";
        if (AdUtil.isSelfAd(adMedia.getAdType())) {
            installSource = AdUtil.getOpenTypeName(adMedia.getOpenType());
        } else if (AdUtil.isThirdPartyAd(adMedia.getAdType())) {
            installSource = "第三方广告";
        }
        if (!"0".equals(adMedia.getOpenType())) {
            AnalyticsManager.get().recordAdEvent("2E1E4B2F5F847709870BEC0F1E040C7F",
                    installSource, adMedia.getAdID(), true);
        }
    }

    /**
     * 国际版广告点击事件
     */
    private void onGameClick(String gamePkgName) {
        //防止重复点击
        long curClickTime = System.currentTimeMillis();
        // lastClickTime is shared with onBannerClick, so a click on either banner blocks the other
        // for 500 ms.
        if ((curClickTime - lastClickTime) >= 500) {
            lastClickTime = curClickTime;
            //广告点击事件上报
            AnalyticsManager.get().sendEvent(gameClickEventId, gamePkgName);
            // The click event is already sent before the network check, so offline clicks are
            // still counted and then only show a toast.
            if (!NetUtil.isNetActive()) {
                //无网
                ToastUtil.show(UIUtil.getString(R.string.no_net));
            } else if (AppUtil.isAppInstalled(gamePkgName)) {
                //已安装
                AppUtil.openApp(gamePkgName, false);
            } else {
                //跳转Google play
                AppStoreUtil.openGooglePlay(gamePkgName, "900_顶部banner-宣传图");
            }
        }
    }

    /**
     * 下载广告应用
     */
    private void jumpToAd(ADMediaBean adMedia) {
        // The parameter hides the adMedia field. onActivityResult passes the field, while
        // onBannerClick passes the same object.
        if (adMedia != null) {
            String installSource = "17|ad|" + adMedia.getAdID();
            AppStoreUtil.downloadApp(adMedia.getAppLink(),
                    adMedia.getAppKey(), adMedia.getAppName(),
                    installSource, 1);
        }
    }

    /**
     * 设定View的layout_params
     *
     * @param view       控件对象
     * @param width      需要设定的宽度
     * @param height     需要设定的高度
     * @param l          layout_marginLeft
     * @param t          layout_marginTop
     * @param r          layout_marginRight
     * @param b          layout_marginBottom
     */
    private void setViewLayout(final View view, final float width, final float
            height, final float l, final float t, final float r, final float b) {
        // The view must have no layout params or RelativeLayout.LayoutParams; other types fail the
        // cast. Every value is multiplied by screenScale and truncated, so 5 at scale 1.5 becomes
        // 7.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        float scale = App.get().screenScale;

        params.height = (int) (height * scale);
        params.width = (int) (width * scale);
        params.setMargins((int) (l * scale), (int) (t * scale), (int) (r * scale), (int) (b *
                scale));

        view.setLayoutParams(params);
    }

    /**
     * 展示时上报此Banner展示了
     */
    private void reportAdShow() {
        // Runs from the Glide callback after each successful domestic image load. Third-party ads
        // also fire each non-empty pm URL; a null or empty list is skipped.
        String installSource = "";
        if (AdUtil.isSelfAd(adMedia.getAdType())) {
            installSource = AdUtil.getOpenTypeName(adMedia.getOpenType());
        } else if (AdUtil.isThirdPartyAd(adMedia.getAdType())) {
            installSource = "第三方广告";
        }
        AnalyticsManager.get().recordAdEvent("2D92860A7934990379614C706B5F2DCF",
                installSource, adMedia.getAdID(), true);

        //上报三方监测曝光数组
        if (AdUtil.isThirdPartyAd(adMedia.getAdType())) {
            if (adMedia.getPm() != null && adMedia.getPm().size() > 0) {
                for (String pmi : adMedia.getPm()) {
                    if (!TextUtils.isEmpty(pmi)) {
                        TrackManager.get().report(pmi);
                    }
                }
            }
        }
    }

    /**
     * 广告点击事件上报cm
     */
    private void reportClickTracking() {
        // Fires each non-empty cm URL only for third-party ads; onBannerClick calls it only on
        // that branch.
        if (AdUtil.isThirdPartyAd(adMedia.getAdType())) {
            if (adMedia.getCm() != null && adMedia.getCm().size() > 0) {
                for (String cm : adMedia.getCm()) {
                    if (!TextUtils.isEmpty(cm)) {
                        TrackManager.get().report(cm);
                    }
                }
            }
        }
    }

    /**
     * 挑选一个未安装的App
     * @return 未安装的包名，若全安装了就返回null
     */
    private String pickAvailablePackage() {
        // Each call checks installs again, so the chosen package changes once the earlier ones are
        // installed.
        for (String pkg : gamePackages) {
            if (!AppUtil.isAppInstalled(pkg)) {
                return pkg;
            }
        }
        return null;
    }

    public void addGameBanner() {
        // Both App flags must be set. pending is cleared before addAd, so a second call does
        // nothing until something sets it again. It reuses the adPosition from the last addAd
        // call.
        if (App.get().gameBannerPending && App.get().gameBannerReady) {
            App.get().gameBannerPending = false;
            addAd(adPosition);
        }
    }
}
