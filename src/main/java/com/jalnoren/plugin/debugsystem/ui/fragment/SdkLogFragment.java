/*
 * SDK log tab. It reuses the AppLogFragment list and only supplies LogSdkManager's shared list.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import com.jalnoren.plugin.debugsystem.bean.AppLogBean;
import com.jalnoren.plugin.debugsystem.manage.LogSdkManager;

import java.util.List;

/**
 * 描述：SDK日志
 */
public class SdkLogFragment extends AppLogFragment {

    @Override
    protected List<AppLogBean> getLogs() {
        return LogSdkManager.INSTANCE.getLogs();
    }
}
