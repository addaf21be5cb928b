/*
 * Host activity whose only content is an empty FrameLayout, plus a debug console label when debug
 * mode is on. It registers itself in App and records the start time. It then forwards each
 * lifecycle step, activity results and finish to PluginManager, which relays them to every plugin.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.debugsystem.ConsoleLayout;
import com.jalnoren.utils.SpUtil;

/**
 * 描述：主界面。游戏引擎在此绘制（宿主，不在此项目中）；生命周期转发给插件
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the plugins get onCreate, so plugin code, DialogControl and WebControl can
        // use App.get().mainActivity.
        App.get().mainActivity = this;
        // 游戏开始时间，退出时统计游戏时长
        SpUtil.putLong("START_TIME", System.currentTimeMillis());
        FrameLayout content = new FrameLayout(this);
        setContentView(content);
        // The console label is added only in debug mode.
        if (App.getDebugConfig().isOpenDebug()) {
            // 调试标签，连续点击打开调试界面
            content.addView(new ConsoleLayout(this), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.START));
        }
        // Plugins receive onCreate after the content view and the optional console exist.
        PluginManager.get().onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginManager.get().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginManager.get().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PluginManager.get().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PluginManager.get().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginManager.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Plugins are told before the activity actually finishes, so their onFinish runs while it
        // is still alive; App.exit also ends up here.
        PluginManager.get().onFinish();
        super.finish();
    }
}
