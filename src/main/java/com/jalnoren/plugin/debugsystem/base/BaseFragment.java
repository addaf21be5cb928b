package com.jalnoren.plugin.debugsystem.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 描述：调试界面的 Fragment 基类，创建视图时先 initData 再 initView
 */
public abstract class BaseFragment extends Fragment {
    public View mView;
    public SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutResID(), container, false);
        initData();
        initView();
        // A page already shown before its view existed is told again now that it can act on it.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return mView;
    }

    public abstract int getLayoutResID();

    public void initData() {
    }

    public abstract void initView();
}
