/*
 * Route log tab. It reuses the AppLogFragment list and only supplies LogRouteManager's shared
 * list.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import com.jalnoren.plugin.debugsystem.bean.AppLogBean;
import com.jalnoren.plugin.debugsystem.manage.LogRouteManager;

import java.util.List;

/**
 * 描述：路由相关日志
 */
public class RouteFragment extends AppLogFragment {

    @Override
    protected List<AppLogBean> getLogs() {
        return LogRouteManager.INSTANCE.getLogs();
    }
}
