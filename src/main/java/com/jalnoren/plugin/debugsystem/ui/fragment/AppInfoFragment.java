/*
 * Fills a vertical layout with one information view per section of the application info map from
 * DataManager. LayManager builds each view from the section title and its list of label/value
 * pairs.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.util.Pair;
import android.widget.LinearLayout;

import com.jalnoren.plugin.debugsystem.DataManager;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.manage.LayManager;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述：应用信息
 */
public class AppInfoFragment extends BaseFragment {

    private LinearLayout mLayout;

    @Override
    public void initView() {
        mLayout = mView.findViewById(R.id.layout);
        Map<String, List<Pair<String, String>>> datas = DataManager.getAppInfoData();
        Set<String> keys = datas.keySet();
        // Sections are added in the map's own key iteration order.
        for (String key : keys) {
            List<Pair<String, String>> data = datas.get(key);
            mLayout.addView(LayManager.newInformationView(getContext(), key, data));
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_app_info;
    }
}
