/*
 * Exposes Google Play in-app purchases through IGooglePlayPurchases by forwarding each call to the
 * shared BillingManager object. The lifecycle callbacks and restorePurchase each set
 * BillingManager's purchase listener. onCreate sets a BillingListener, onResume sets a
 * ResumeListener, and restorePurchase passes null. When debug mode is on, onCreate also registers
 * a debug page whose buttons reach the same BillingManager calls.
 */
package com.jalnoren.plugin.googleplaypurchases

import android.text.TextUtils
import android.view.View

import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.debug.CommandGroup
import com.jalnoren.debug.CommandPage
import com.jalnoren.debug.command.ButtonCommand
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases
import com.jalnoren.plugins.pao.DebugSystemPao
import com.jalnoren.plugin.googleplaypurchases.billing.BillingManager

import rx.Observer

/**
 * 功能描述： google play应用内支付插件
 */
class PluginGooglePlayPurchases : BasePlugin(), IGooglePlayPurchases {

    override fun onCreate() {
        super.onCreate()

        BillingManager.setPurchaseListener(BillingListener())

        // 添加Debug调试项
        addDebugPage()

    }

    override fun onResume() {
        super.onResume()

        BillingManager.setPurchaseListener(ResumeListener())

    }

    override fun getSkuDetails(skuList: MutableList<String>) {
        BillingManager.querySkuDetails(skuList)
    }

    override fun pay(productId: String, observer: Observer<Boolean?>?) {
        // 入口参数，最终结果回调
        if (!TextUtils.isEmpty(productId)) {
            // This is reached only for a non-empty productId. An empty one returns without calling
            // observer, so the caller never gets a result.
            BillingManager.purchase(productId, observer)
        }
    }

    override fun payNoAd() {
        BillingManager.purchaseNoAd()
    }

    override fun restorePurchase() {
        // 恢复购买
        BillingManager.setPurchaseListener(null)
    }

    override fun checkIsPaid(productId: String): Boolean {
        // An empty productId returns false without asking BillingManager.
        if (!TextUtils.isEmpty(productId)) {
            return BillingManager.isPurchased(productId)
        }
        return false
    }

    /**
     * 是否去广告，固定返回true
     */
    override fun isNoAd(): Boolean {
        return true
    }

    /**
     * 添加Debug调试页面
     */
    private fun addDebugPage() {
        // The debug page is registered only when the app's debug config is open, so release builds
        // add no debug UI.
        if (!App.getDebugConfig().isOpenDebug()) {
            return
        }

        DebugSystemPao.addCommandPage(
            CommandPage.Builder("谷歌会员")
                .addCommandGroup(createDebugGroup())
                .build()
        )
    }

    /**
     * 创建一个group
     */
    private fun createDebugGroup(): CommandGroup {
        return object : CommandGroup() {
            /**
             * Adds four buttons. The purchase button calls this plugin's payNoAd, while the other
             * three use shared handler objects.
             */
            override fun initData() {
                setTitle("谷歌会员")

                addCommand(ButtonCommand("商品信息", ProductInfoClick))
                addCommand(ButtonCommand("购买", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        payNoAd()
                    }
                }))
                addCommand(ButtonCommand("恢复购买", RestoreClick))
                addCommand(ButtonCommand("检查是否付费", CheckPaidClick))
            }
        }
    }

}
