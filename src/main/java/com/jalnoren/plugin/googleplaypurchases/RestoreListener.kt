/*
 * Restore listener. On an OK response it toasts the product ids of the returned purchases, and
 * otherwise it toasts the response code. A null list on OK shows as "null".
 */
package com.jalnoren.plugin.googleplaypurchases

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.jalnoren.utils.ToastUtil

/**
 * 描述：恢复购买的监听，提示恢复的商品
 */
class RestoreListener : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            ToastUtil.showToastShort("恢复购买: ${purchases?.flatMap { it.skus }}")
        } else {
            ToastUtil.showToastShort("恢复购买失败: ${result.responseCode}")
        }
    }
}
