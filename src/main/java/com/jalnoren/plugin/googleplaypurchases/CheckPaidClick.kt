/*
 * Debug button handler that shows a short toast saying whether BillingManager reports the
 * hard-coded "remove_ads" product as purchased.
 */
package com.jalnoren.plugin.googleplaypurchases

import android.view.View

import com.jalnoren.plugin.googleplaypurchases.billing.BillingManager
import com.jalnoren.utils.ToastUtil

/**
 * Debug按钮事件
 */
internal object CheckPaidClick : View.OnClickListener {

    override fun onClick(v: View?) {
        ToastUtil.showToastShort(
            "检查是否付费:${BillingManager.isPurchased("remove_ads")}"
        )
    }

}
