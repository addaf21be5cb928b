/*
 * Base for views built in code. The constructor inflates the subclass layout into this
 * FrameLayout, then calls initView and then initData, so subclass field initializers have not run
 * yet during those calls.
 */
package com.jalnoren.plugin.debugsystem.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 描述：加载 getLayoutResID() 布局的自定义控件，随后执行 initView、initData
 */
public abstract class BaseLayout extends FrameLayout {

    public BaseLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getLayoutResID(), this, true);
        initView();
        initData();
    }

    public abstract int getLayoutResID();

    public abstract void initView();

    public abstract void initData();
}
