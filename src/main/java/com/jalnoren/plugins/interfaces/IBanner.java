/*
 * Contract the ad framework calls on a banner plug-in: first check whether a config item suits it,
 * then build the banner view.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

/**
 * 描述：Banner 广告插件的接口，由广告框架调用
 */
public interface IBanner {

    boolean checkBanner(AdConfigItemBean item);

    /**
     * @return Banner，无法创建时为 null
     */
    View createBannerView(AdConfigItemBean item, IBannerCallback callback);
}
