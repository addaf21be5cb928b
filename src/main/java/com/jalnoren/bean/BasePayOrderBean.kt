/*
 * Payment order record: order number, type and provider codes, plus a pay_data payload of type T.
 */
package com.jalnoren.bean

data class BasePayOrderBean<T>(
    val order_no: String, val type_code: String, val type_name: String, val provider_code: String, val pay_data: T
)
