/*
 * Abstract activity that sets its content from initContentView(). It then calls initData, initView
 * and initListener, in that order, all from onCreate.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 描述：界面基类：设置 initContentView() 的视图，然后 initData、initView、initListener
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set first so that findView already works inside the three hooks that
        // follow.
        setContentView(initContentView());
        initData();
        initView();
        initListener();
    }

    public abstract View initContentView();

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    /**
     * Plain alias of findViewById; it returns null until the content view is set.
     */
    public View findView(int id) {
        return findViewById(id);
    }
}
