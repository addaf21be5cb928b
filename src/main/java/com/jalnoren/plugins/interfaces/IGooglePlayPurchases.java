/*
 * In-app purchase contract the game calls: fetch product details, buy a product or the ad-free
 * item, restore purchases and query the paid state.
 */
package com.jalnoren.plugins.interfaces;

import java.util.List;

import rx.Observer;

/**
 * 描述：Google Play 内购插件的接口，由游戏调用
 */
public interface IGooglePlayPurchases {

    void getSkuDetails(List<String> skuList);

    /**
     * 购买商品，结果（是否已付费）交给 observer
     */
    void pay(String productId, Observer<Boolean> observer);

    void payNoAd();

    void restorePurchase();

    boolean checkIsPaid(String productId);

    boolean isNoAd();
}
