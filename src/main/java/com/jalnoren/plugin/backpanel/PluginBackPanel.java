/*
 * Decides what happens when the user presses back. On page "A005" a first press shows a toast, and
 * a second press within two seconds exits the app. On other pages a user group picks one of three
 * plans: an uninstalled-app recommendation, a recently-played-app recommendation, or an ad panel.
 * Both app plans skip apps whose blacklist count has reached 2, and they fall back to the ad panel
 * when they have no apps. The ad panel falls back to the first default-data entry, then to a plain
 * dialog. The static exitGame reports play time, clears the timing keys and exits.
 */
package com.jalnoren.plugin.backpanel;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.ExitBlackList;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.analytics.DurationStats;
import com.jalnoren.app.App;
import com.jalnoren.backpanel.BackPanelBean;
import com.jalnoren.backpanel.BlackListExitBean;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.controller.LocalApkController;
import com.jalnoren.controller.SelfAdController;
import com.jalnoren.manager.DefaultDataManager;
import com.jalnoren.manager.SessionManager;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.backpanel.dialog.AdDialog;
import com.jalnoren.plugin.backpanel.dialog.ApkDialog;
import com.jalnoren.plugin.backpanel.dialog.DefaultDialog;
import com.jalnoren.utils.ChannelUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PrefStore;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 退出面板插件
 */
public class PluginBackPanel extends BasePlugin {

    /**
     * One timestamp serves both the 500 ms debounce in showPanelByPlan and the two-second
     * double-press window in showExitHint. The value -1 means no press yet, so the first check
     * always passes.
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
    }

    @Override
    public void onFinish() {
    }

    /**********event start**********/
    /**
     * 显示推荐面板
     */
    public void showBackPanel() {
        switch (App.get().currentPageId) {
            case "A005":
                //A005页面显示退出提示，再次返回则退出
                showExitHint();
                break;
            default://根据条件优先返回面板
                showPanelByPlan();
                break;
        }
    }

    /**
     * 根据方案占比，选择用户展示的面板
     */
    private void showPanelByPlan() {
        //防止连续点击弹出多个面板
        long time = System.currentTimeMillis();
        // A press under 500 ms after the last accepted one is dropped and does not move the
        // timestamp. For example, with a last press at 1000, a press at 1300 is dropped and a
        // press at 1600 is accepted, a gap of 600.
        if (time - lastClickTime < 500) {
            return;
        }
        lastClickTime = time;
        // Groups 0 and 3 map to plan one and groups 2 and 4 to plan two. Group 1 and any unlisted
        // value go to the ad panel.
        int planType = UIUtil.getUserGroup(6);
        switch (planType) {
            case 0:
            case 3:
                ToastUtil.showDebug("方案一 推荐未安装+未下载用户");
                LogUtil.d("方案一 推荐未安装+未下载用户");
                showUninstalledPlanPanel();
                break;
            case 2:
            case 4:
                ToastUtil.showDebug("方案二 推荐已安装+未下载用户");
                LogUtil.d("方案二 推荐已安装+未下载用户");
                showRecentPlayPanel();
                break;
            case 1:
            default:
                ToastUtil.showDebug("方案三 推荐未下载用户");
                LogUtil.d("方案三 推荐未下载用户");
                showAdPanel();
                break;
        }
    }

    /**
     * 显示方案一的面板
     */
    private void showUninstalledPlanPanel() {
        List<LocalApkBean> allBeanList = LocalApkController.getUninstalledApks();
        // A null or empty list goes straight to the ad panel, before any first-use time is
        // recorded.
        if (allBeanList == null || allBeanList.size() == 0) {
            showAdPanel();
            return;
        }
        recordFirstUseTime();
        LogUtil.d("UnInstall size:" + allBeanList.size());
        List<BlackListExitBean> blackList = ExitBlackList.getUninstallBlackList();
        boolean isHasData;

        // With no blacklist, the first app is shown without any filtering.
        if (blackList == null || blackList.size() == 0) {
            showApkPanel(allBeanList.get(0));
            return;
        } else {
            // Apps are scanned in list order, and the first one whose blacklist entry is missing
            // or has a count below 2 is shown. Only the first blacklist entry with a matching
            // package name is checked, because of the break.
            for (LocalApkBean localApkBean : allBeanList) {
                isHasData = false;
                for (BlackListExitBean exitApkBean : blackList) {
                    if (TextUtils.equals(localApkBean.getAppKey(), exitApkBean.getPackageName())) {
                        //黑名单中应用展示次数达到2次
                        if (exitApkBean.getTimes() >= 2) {
                            isHasData = true;
                        }
                        break;
                    }
                }
                if (!isHasData) {
                    showApkPanel(localApkBean);
                    return;
                }
            }
            //所有应用都在黑名单中时，报送使用天数
            reportUsageDays();
            // Reached only when every app has a count of 2 or more. A flag then chooses between
            // showing the first app again and showing the ad panel.
            if (ExitBlackList.isUninstallFallbackEnabled()) {
                showApkPanel(allBeanList.get(0));
            } else {
                showAdPanel();
            }
        }
    }

    /**
     * 显示方案二的推荐退出面板
     */
    private void showRecentPlayPanel() {
        // Same filtering as plan one, but over recently played apps and their own blacklist and
        // fallback flag.
        List<LocalApkBean> allBeanList = LocalApkController.getRecentPlayApks();
        if (allBeanList == null || allBeanList.size() == 0) {
            showAdPanel();
            return;
        }
        recordFirstUseTime();
        List<BlackListExitBean> blackList = ExitBlackList.getRecentPlayBlackList();
        LogUtil.d("recent play size:" + allBeanList.size());
        boolean isHasData;
        if (blackList != null && blackList.size() != 0) {
            LogUtil.d("beanList:" + blackList.size());
            for (LocalApkBean localApkBean : allBeanList) {
                isHasData = false;
                for (BlackListExitBean exitApkBean : blackList) {
                    if (TextUtils.equals(localApkBean.getAppKey(), exitApkBean.getPackageName())) {
                        LogUtil.d("key:" + exitApkBean.getPackageName());
                        LogUtil.d("times:" + exitApkBean.getTimes());
                        if (exitApkBean.getTimes() >= 2) {
                            isHasData = true;
                        }
                        break;
                    }
                }
                if (!isHasData) {
                    showApkPanel(localApkBean);
                    return;
                }
            }
            //所有应用都在黑名单中时，报送使用天数
            reportUsageDays();
            if (ExitBlackList.isRecentPlayFallbackEnabled()) {
                showApkPanel(allBeanList.get(0));
            } else {
                showAdPanel();
            }
        } else {
            showApkPanel(allBeanList.get(0));
        }
    }

    /**
     * 显示广告退出面板
     */
    private void showAdPanel() {
        // The whole ad path, including fetching, parsing and the fallback to showDefaultPanel,
        // runs inside this UI-thread runnable.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Slot 2 matches the "2|" prefix of the tracking tag and the "selfad_2_" key
                // below.
                String data = SelfAdController.getAdData(2);
                try {
                    LogUtil.d("data:" + data);
                    Gson gson = new Gson();
                    // Gson returns null for null or empty input, so the next getter throws
                    // NullPointerException. Malformed JSON throws JsonSyntaxException. Both are
                    // caught below.
                    BackPanelBean adBean = gson.fromJson(data, BackPanelBean.class);
                    // A jump channel overrides the media type. Types "1" and "2" have fixed
                    // labels. Type "3" is labelled by age: 0 or 1 gives "0-1岁", 3 gives "2-3岁", 6
                    // gives "5+岁". Any other type gives an empty label.
                    String mediaInfo = ChannelUtil.isJumpChannel() ? "跳转渠道"
                            : TextUtils.equals(adBean.getMediatype(), "1") ? "独立开屏"
                                    : TextUtils.equals(adBean.getMediatype(), "2") ? "通龄"
                                            : TextUtils.equals(adBean.getMediatype(), "3")
                                                    ? adBean.getMediaage() < 2 ? "0-1岁"
                                                            : adBean.getMediaage() > 5 ? "5+岁"
                                                                    : (adBean.getMediaage() - 1) + "-" + adBean.getMediaage() + "岁"
                                                    : "";
                    // The tag joins slot, label and ad ID with "|", for example "2|通龄|" followed
                    // by the ID.
                    new AdDialog.Builder(App.get().mainActivity)
                            .create(adBean.getAppImagePath(), adBean.getAppLink()
                                    , adBean.getAppKey(), adBean.getAppName(), "2|" + mediaInfo + "|" + adBean.getAdID(), adBean.getOpenType()).show();
                    //更新界面标示更新时间
                    SelfAdController.saveUpdateTime("selfad_2_" + adBean.getAppKey(), adBean.getUpdateTime());
                } catch (Exception e) {
                    // Any exception from parsing through dialog creation lands here and switches
                    // to the default data.
                    LogUtil.d("data:" + e.toString());
                    showDefaultPanel();
                }
            }
        });
    }

    /**
     * 直接显示默认退出面板
     */
    private void showDefaultPanel() {
        List<DefaultDataBean> list = DefaultDataManager.get().getDefaultDataList();
        // Only the first entry is used, and a null first entry counts as no data. The open type is
        // fixed at 1.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            DefaultDataBean bean = list.get(0);
            new AdDialog.Builder(App.get().mainActivity)
                    .create(bean.getImage(), bean.getOpenUrl()
                            , bean.getAppKey(), bean.getAppName(), "2|默认图|" + bean.getAppKey(), 1).show();
        } else {
            // This last fallback builds its dialog with no data, so it depends on neither the ad
            // source nor the default source.
            showFallbackPanel();
        }
    }

    /**
     * 显示兜底退出面板
     */
    private void showFallbackPanel() {
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DefaultDialog.Builder(App.get().mainActivity).create().show();
            }
        });
    }

    /**
     * 显示退出提示，两秒内再次返回则退出
     */
    private void showExitHint() {
        long currentBackTime = System.currentTimeMillis();
        // For example, a press at 10000 toasts and stores the time. A press at 11500, a gap of
        // 1500, exits. A press at 12500, a gap of 2500, toasts again and restarts the window.
        // Because the timestamp is shared, a panel press elsewhere less than two seconds earlier
        // also counts.
        if ((currentBackTime - lastClickTime) > 2000) {
            lastClickTime = currentBackTime;
            ToastUtil.show(UIUtil.getString(R.string.exit_msg));
        } else {
            App.get().exit();
        }
    }

    /**
     * 显示本地应用推荐面板
     */
    private static void showApkPanel(final LocalApkBean apk) {
        // apk is final so the anonymous runnable can capture it. The dialog is built on the UI
        // thread against the main activity.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ApkDialog.Builder(App.get().mainActivity).create(apk).show();
            }
        });

    }
    /**********event end**********/

    /**********static start**********/
    private static void recordFirstUseTime() {
        String record = PrefStore.get().getString("S3");
        // The start time is written as milliseconds only when nothing is stored, so later calls
        // keep the first value.
        if (TextUtils.isEmpty(record)) {
            PrefStore.get().putString("S3", System.currentTimeMillis() + "");
        }
    }

    private static void reportUsageDays() {
        String record = PrefStore.get().getString("S3");
        if (!TextUtils.isEmpty(record)) {
            long startTime = Long.parseLong(record);
            if (startTime > 0) {
                // Integer division floors the elapsed time to whole days, then one is added. Under
                // 24 hours gives 1, and 36 hours gives 2. Counts over 180 are grouped into one
                // label.
                int days = (int) (((System.currentTimeMillis() - startTime) / 1000 / 60 / 60 / 24) + 1);
                String countDays;
                if (days > 180) {
                    countDays = "180天以上";

                } else {
                    countDays = days + "天";
                }
                LogUtil.d("C65A4BF6D0F7972790886AFE16CAF79A" + UIUtil.getAppKey() + countDays);
                AnalyticsManager.get().sendEvent("C65A4BF6D0F7972790886AFE16CAF79A", UIUtil.getAppKey(), countDays);
                // Writing "0" keeps the record non-empty, so recordFirstUseTime will not restart
                // it. The startTime > 0 check then blocks further reports, so each stored start
                // time is reported at most once.
                PrefStore.get().putString("S3", "0");
            }
        }
    }

    /**
     * 退出游戏
     */
    public static void exitGame() {
        //统计游戏时长
        long startTime = SpUtil.getLong("START_TIME", -1);
        // The default of -1 means no start time was saved. Duration is reported only for a
        // positive start.
        if (startTime > 0) {
            long duration = System.currentTimeMillis() - startTime;
            DurationStats.report(duration);
        }
        // The timing keys are cleared whether or not a duration was reported.
        SpUtil.remove("START_TIME");
        SpUtil.remove("END_TIME");
        SpUtil.remove("GAME_TIME");
        SessionManager.get().onGameExit();
        // The native exit call is skipped when App already flags the native side as exited.
        // Session cleanup runs before it, and App.exit runs last in both cases.
        if (!App.get().nativeExited) {
            CallNative.gameExit();
        }
        App.get().exit();
    }
    /**********static end**********/
}
