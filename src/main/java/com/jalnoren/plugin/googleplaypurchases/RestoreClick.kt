/*
 * Debug button handler that sets a newly created RestoreListener as BillingManager's purchase
 * listener on each click.
 */
package com.jalnoren.plugin.googleplaypurchases

import android.view.View

import com.jalnoren.plugin.googleplaypurchases.billing.BillingManager

/**
 * Debug按钮事件
 */
internal object RestoreClick : View.OnClickListener {

    override fun onClick(v: View?) {
        BillingManager.setPurchaseListener(RestoreListener())
    }

}
