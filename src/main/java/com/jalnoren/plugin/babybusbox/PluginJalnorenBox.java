/*
 * Acts as the plugin's entry point. onCreate initialises the BoxManager singleton, and
 * openLocalBox launches LocalBoxActivity from the app's main activity. The remaining public
 * methods pass straight through to BoxManager.get() and return its results unchanged. The other
 * lifecycle overrides are empty, and the class keeps no state of its own beyond its constants.
 */
package com.jalnoren.plugin.babybusbox;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.plugin.babybusbox.act.LocalBoxActivity;
import com.jalnoren.plugin.babybusbox.manager.BoxManager;
import com.jalnoren.utils.CommonUtil;

import java.util.List;

/**
 * 一些常量和“对内”的入口类
 */
public class PluginJalnorenBox extends BasePlugin{
    public final static String TAG = "\u5df4\u58eb\u8f66\u76d2\u5b50 = ";

    public final static String KEY_ENJOY ="RUN_APP_ENJOY";
    public final static int ENJOY_NUM = 4;
    public final static int ENJOY_LIST_SIZE = 22;
    public final static String KEY_ICON = "ICON";
    public final static String ICON_File_NAME ="ilist"; // icon 文案名
    public final static String ENJOY_File_NAME ="elist"; //enjpy入口 文案名

    /**
     * Four int state codes, numbered 0 to 3; nothing in this class reads them.
     */
    public class Status{
        public final static int STATE_NONE = 0;
        public final static int STATE_ICON = 1;
        public final static int STATE_ENJOY = 2;
        public final static int STATE_LOCAL = 3;
    }

    @Override
    public void onActivityResult (int requestCode,int resultCode,Intent data) {
    }
    @Override
    public void onCreate () {
        // This is the only lifecycle hook with a body, and every delegating method below calls
        // into the same BoxManager.get() instance.
        BoxManager.get().init();
    }
    @Override
    protected void onResume () {
    }
    @Override
    protected void onPause () {
    }
    @Override
    public void onStop () {
    }
    @Override
    public void onFinish () {
    }
    @Override
    public void onDestory () {
    }

    public void openLocalBox(){
        // One timestamp serves both the fast-click check and the stored lastOpenTime, so the two
        // values never differ.
        long currentTime=System.currentTimeMillis();
        // 防止短时间内重复打开
        if(!CommonUtil.isFastClick(currentTime)){
            // Recorded only when the check passes and before the activity starts, so a rejected
            // tap leaves it unchanged.
            App.get().lastOpenTime=currentTime;
            Intent intent = new Intent(App.get().mainActivity, LocalBoxActivity.class);
            App.get().mainActivity.startActivity(intent);
            // Called right after startActivity on the same activity so the fade animations apply
            // to this transition.
            App.get().mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }


    /**
     * 获取 未安装的 json
     */
    public String getUninstallApkData(){
        return BoxManager.get().getUninstallApkData();
    }

    /**
     * 获取 未安装的应用列表
     */
    public List<LocalApkBean> getUnInstallList(){
        return BoxManager.get().getUnInstallList();
    }

    /**
     * 获取好玩的应用列表
     */
    public List<LocalApkBean> getEnjoyList(){
        return BoxManager.get().getEnjoyList();
    }

    /**
     * 判断 本地box 是否开启
     */
    public boolean isOpenLocalBox(){
        return BoxManager.get().isOpenLocalBox();
    }

    /**
     * 请求 ICON 库数据
     */
    public void requestIconLib(){
        BoxManager.get().requestIconLib();
    }
}
