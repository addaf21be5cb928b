/*
 * Single entry point to the Play Billing library for in-app products. Each operation goes through
 * connect, which builds one BillingClient lazily and runs the next step once it is ready. A
 * purchase queries the product, records it as pending along with its observer, and then launches
 * the flow. onPurchasesUpdated adds purchased products to the in-memory set, acknowledges any that
 * are unacknowledged, answers the pending observer once, and then forwards the result to
 * purchaseListener.
 */
package com.jalnoren.plugin.googleplaypurchases.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.jalnoren.app.App
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.ToastUtil
import rx.Observer
import java.util.Collections

/**
 * 描述：Google Play 内购。是否已购买只来自 Google Play 的购买记录
 */
object BillingManager : PurchasesUpdatedListener {
    private const val NO_AD_PRODUCT = "remove_ads"
    private const val TAG = "BillingManager"

    private var client: BillingClient? = null
    private var purchaseListener: PurchasesUpdatedListener? = null
    // 正在进行的购买：商品和结果回调
    private var pendingProduct: String? = null
    private var pendingObserver: Observer<Boolean?>? = null
    /**
     * A synchronized set filled only from purchases reported as PURCHASED. It is empty until a
     * query or purchase result arrives.
     */
    private val purchased: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * 设置购买结果的监听，并查询已购买的商品（恢复购买）交给它
     */
    fun setPurchaseListener(listener: PurchasesUpdatedListener?) {
        purchaseListener = listener
        // A failed connection reaches the listener as a result with no purchases.
        connect({ result -> onPurchasesUpdated(result, null) }) { billing ->
            billing.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->
                onPurchasesUpdated(result, purchases)
            }
        }
    }

    /**
     * 查询商品信息，调试模式下显示
     */
    fun querySkuDetails(skuList: List<String>) {
        // A failure here only logs and toasts, since there is no observer to tell.
        connect({ result -> fail("连接", result, null) }) { billing ->
            querySku(billing, skuList) { details ->
                ToastUtil.showDebug("商品信息:" + details.map { it.sku + " " + it.price })
            }
        }
    }

    /**
     * 购买商品，observer 收到是否已付费
     */
    fun purchase(productId: String, observer: Observer<Boolean?>?) {
        connect({ result -> fail("连接", result, observer) }) { billing ->
            querySku(billing, listOf(productId), observer) { details ->
                pendingProduct = productId
                pendingObserver = observer
                val result = billing.launchBillingFlow(App.get().curActivity,
                    BillingFlowParams.newBuilder().setSkuDetails(details[0]).build())
                // If the flow does not start, the observer is cleared first and then told false
                // right away, so it is answered only once.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    pendingObserver = null
                    fail("购买", result, observer)
                }
            }
        }
    }

    fun purchaseNoAd() {
        purchase(NO_AD_PRODUCT, null)
    }

    fun isPurchased(productId: String): Boolean {
        return purchased.contains(productId)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // Purchases in PENDING state are skipped, so a product still awaiting payment is not
            // recorded as bought.
            purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.forEach { purchase ->
                purchased.addAll(purchase.skus)
                if (!purchase.isAcknowledged) {
                    // Runs only once a client exists, which connect guarantees before any purchase
                    // result can arrive.
                    client?.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()) { }
                }
            }
        }
        // The observer is cleared before it is called, so each purchase answers it once. The
        // answer is whether the pending product is in the set, e.g. false after a cancelled flow
        // unless it was already recorded.
        pendingObserver?.let { observer ->
            pendingObserver = null
            observer.onNext(isPurchased(pendingProduct!!))
            observer.onCompleted()
        }
        // Every update is forwarded, including the restore query started by setPurchaseListener.
        purchaseListener?.onPurchasesUpdated(result, purchases)
    }

    /**
     * 连接 Google Play 后执行 onReady，连接失败时执行 onFail
     */
    private fun connect(onFail: (BillingResult) -> Unit, onReady: (BillingClient) -> Unit) {
        // The client is built once, reused afterwards, and registers this object as its purchases
        // listener.
        val billing = client ?: BillingClient.newBuilder(App.get()).setListener(this)
            .enablePendingPurchases().build().also { client = it }
        // A ready client runs the step at once without reconnecting.
        if (billing.isReady) {
            onReady(billing)
            return
        }
        billing.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    onReady(billing)
                } else {
                    onFail(result)
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    private fun querySku(billing: BillingClient, skuList: List<String>,
                         observer: Observer<Boolean?>? = null, onFound: (List<SkuDetails>) -> Unit) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList)
            .setType(BillingClient.SkuType.INAPP).build()
        billing.querySkuDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && !details.isNullOrEmpty()) {
                onFound(details)
            } else {
                fail("商品信息", result, observer)
            }
        }
    }

    /**
     * Reports a failed step by logging the code and message and showing a debug toast. The
     * observer, if any, is told false and then completed.
     */
    private fun fail(action: String, result: BillingResult, observer: Observer<Boolean?>?) {
        LogUtil.e(TAG, "$action: ${result.responseCode} ${result.debugMessage}")
        ToastUtil.showDebug("$action 失败: ${result.responseCode}")
        observer?.onNext(false)
        observer?.onCompleted()
    }
}
