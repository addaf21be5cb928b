/*
 * Listener for the return to the foreground. It logs the response code and the product ids of the
 * purchases found, and changes no state.
 */
package com.jalnoren.plugin.googleplaypurchases

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.jalnoren.utils.LogUtil

/**
 * 描述：回到前台时的监听，记录 Google Play 中已购买的商品
 */
class ResumeListener : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        LogUtil.d("回到前台, 已购买: ${result.responseCode} ${purchases?.flatMap { it.skus }}")
    }
}
