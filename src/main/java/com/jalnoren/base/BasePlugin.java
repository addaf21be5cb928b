package com.jalnoren.base;

import android.content.Intent;

/**
 * 描述：插件基类，PluginManager 把主界面的生命周期转发给每个插件
 */
public abstract class BasePlugin {

    public void onCreate() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    public void onStop() {
    }

    public void onFinish() {
    }

    public void onDestory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * onResume and onPause are protected, so PluginManager reaches them through these.
     */
    public final void resume() {
        onResume();
    }

    public final void pause() {
        onPause();
    }
}
