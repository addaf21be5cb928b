/*
 * Debug button handler that asks BillingManager to query product details for the single hard-coded
 * "remove_ads" product.
 */
package com.jalnoren.plugin.googleplaypurchases

import android.view.View

import com.jalnoren.plugin.googleplaypurchases.billing.BillingManager

/**
 * Debug按钮事件
 */
internal object ProductInfoClick : View.OnClickListener {

    override fun onClick(v: View?) {
        BillingManager.querySkuDetails(arrayListOf("remove_ads"))
    }

}
