/*
 * Third-party login result parsed by Gson, which maps the JSON keys open_id, union_id and
 * access_token onto camelCase fields; only third and unionId are non-null.
 */
package com.jalnoren.bean

import com.google.gson.annotations.SerializedName

data class ThirdLoginDataBean(
    val third: String,
    @SerializedName("open_id") val openId: String?,
    @SerializedName("union_id") val unionId: String,
    val nickname: String?,
    val avatar: String?,
    @SerializedName("access_token") val accessToken: String?,
    val status: String?
) {

    companion object {
        const val HUAWEI = "HuaWei"
        const val XIAOMI = "XiaoMi"
    }
}
