/*
 * Purchase-update listener that only logs the response code and the product ids of the returned
 * purchases. A null list is logged as "null".
 */
package com.jalnoren.plugin.googleplaypurchases

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.jalnoren.utils.LogUtil

/**
 * 描述：购买结果的监听，记录结果和购买的商品
 */
class BillingListener : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        LogUtil.d("购买结果: ${result.responseCode} ${purchases?.flatMap { it.skus }}")
    }
}
