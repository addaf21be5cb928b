/*
 * WeMedia log tab. It reuses the AppLogFragment list and only supplies LogWeMediaManager's shared
 * list.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import com.jalnoren.plugin.debugsystem.bean.AppLogBean;
import com.jalnoren.plugin.debugsystem.manage.LogWeMediaManager;

import java.util.List;

/**
 * 描述：自媒体日志
 */
public class WeMediaFragment extends AppLogFragment {

    @Override
    protected List<AppLogBean> getLogs() {
        return LogWeMediaManager.INSTANCE.getLogs();
    }
}
