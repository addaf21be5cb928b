/*
 * Bridges account requests to the game. Each public method passes its arguments to AccountLogicPao
 * with an rx Observer, and that Observer sends the outcome to one of the private call* functions.
 * Those functions serialize a PostResultBean with Gson, log it and forward it through
 * GameCallbackManager.gameCallback under a fixed callback name and result name. On success the
 * code is "1" and the msg is the data string from onNext. On failure the exception's message
 * becomes the code, or "0" when that message is null, and the cause's message becomes the msg. The
 * object holds no mutable state.
 */
package com.jalnoren.managers

import android.text.TextUtils
import com.jalnoren.bean.PostResultBean
import com.jalnoren.bean.ThirdLoginDataBean
import com.jalnoren.plugins.pao.AccountLogicPao
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.LogUtil
import com.google.gson.Gson
import rx.Observer

object Account4GameManager {

    private const val TAG = "Account4GameManager"
    /**
     * Result codes are passed as the first argument of the call* functions; FAIL is used whenever
     * an error's message is null.
     */
    private const val FAIL = "0"
    private const val SUCCESS = "1"
    private const val UN_LOGIN = "3"

    /**
     * 发送短信验证码回调
     */
    private fun callSendCode(code: String?, msg: String?) {
        // The third argument of the bean is always null. The reset-password, update-password and
        // unregister callbacks repeat this same wrap, serialize, log and forward sequence and
        // differ only in the two names.
        val result = PostResultBean<Any>(code, msg, null)
        val json = Gson().toJson(result)
        LogUtil.i(TAG, "PARENT_CENTER_SEND_CODE_CALLBACK:$json")
        GameCallbackManager.gameCallback("PARENT_CENTER_SEND_CODE_CALLBACK", "PARENT_CENTER_SEND_CODE_RESULT", json)
    }

    /**
     * 忘记密码回调
     */
    private fun callResetPassword(code: String?, msg: String?) {
        val result = PostResultBean<Any>(code, msg, null)
        val json = Gson().toJson(result)
        LogUtil.i(TAG, "PARENT_CENTER_RESET_PASSWORD_CALLBACK:$json")
        GameCallbackManager.gameCallback("PARENT_CENTER_RESET_PASSWORD_CALLBACK", "PARENT_CENTER_RESET_PASSWORD_RESULT", json)
    }

    /**
     * 修改密码回调
     */
    private fun callUpdatePassword(code: String?, msg: String?) {
        val result = PostResultBean<Any>(code, msg, null)
        val json = Gson().toJson(result)
        LogUtil.i(TAG, "PARENT_CENTER_UPDATE_PASSWORD_CALLBACK:$json")
        GameCallbackManager.gameCallback("PARENT_CENTER_UPDATE_PASSWORD_CALLBACK", "PARENT_CENTER_UPDATE_PASSWORD_RESULT", json)
    }

    /**
     * 注销回调
     */
    private fun callUnregister(code: String?, msg: String?) {
        val result = PostResultBean<Any>(code, msg, null)
        val json = Gson().toJson(result)
        LogUtil.i(TAG, "PARENT_CENTER_UNREGISTER_CALLBACK:$json")
        GameCallbackManager.gameCallback("PARENT_CENTER_UNREGISTER_CALLBACK", "PARENT_CENTER_UNREGISTER_RESULT", json)
    }

    /**
     * 用户信息变更回调
     *
     * @param code 0：失败，1：成功，3：登录态失效
     * @param msg  成功时原样回传，否则包装成结果Json
     */
    private fun callUserChange(code: String?, msg: String?) {
        // A null code is also wrapped, because TextUtils.equals treats null as unequal to "1". For
        // example, code "1" with msg "{...}" is sent exactly as given, while code "0" with msg
        // "timeout" is sent as a serialized bean.
        var json = msg
        if (!TextUtils.equals(SUCCESS, code)) {
            val result = PostResultBean<Any>(code, msg, null)
            json = Gson().toJson(result)
        }
        LogUtil.i(TAG, "PARENT_CENTER_USER_INFO_CHANGE_CALLBACK:$json")
        GameCallbackManager.gameCallback("PARENT_CENTER_USER_INFO_CHANGE_CALLBACK", "PARENT_CENTER_USER_INFO_CHANGE_RESULT", json)
    }


    /**
     * 检查用户状态
     * 返回用户信息
     */
    fun postCheckUser() {
        // Both outcomes go to the user info change callback, which postLogin also uses, so the
        // game handles every user data update through one channel.
        AccountLogicPao.postCheckUser(object : Observer<String> {
            // Nothing is reported on completion; the game hears only from onNext or onError, once
            // for each emission.
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                // The error's message is used as the result code. An error with message "3"
                // reports code "3", and a null message reports "0"; the cause's message, which may
                // be null, becomes msg.
                callUserChange(e.message ?: FAIL, e.cause?.message)
            }

            override fun onNext(data: String) {
                callUserChange(SUCCESS, data)
            }
        })
    }

    /**
     * 获取短信验证码
     */
    fun postSendCode(phone: String) {
        AccountLogicPao.postSendCode(phone, object : Observer<String> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                callSendCode(e.message ?: FAIL, e.cause?.message)
            }

            override fun onNext(data: String) {
                callSendCode(SUCCESS, data)
            }
        })
    }

    /**
     * 忘记密码
     */
    fun postResetPassword(phone: String, code: String, newPassword: String) {

        AccountLogicPao.postResetPassword(phone, code, newPassword, object : Observer<String> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                callResetPassword(e.message ?: FAIL, e.cause?.message)
            }

            override fun onNext(data: String) {
                callResetPassword(SUCCESS, data)
            }
        })
    }

    /**
     * 登录
     * 返回用户信息
     */
    fun postLogin(phone: String, password: String?, code: String?, bean: ThirdLoginDataBean?) {
        // Password, code and bean are all nullable; how they are combined is left to
        // AccountLogicPao.postLogin.
        AccountLogicPao.postLogin(phone, password, code, bean, object : Observer<String> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                callUserChange(e.message ?: FAIL, e.cause?.message)
            }

            override fun onNext(data: String) {
                callUserChange(SUCCESS, data)
            }
        })
    }

    /**
     * 注销
     */
    fun postUnregister(phone: String, code: String) {
        AccountLogicPao.postUnregister(phone, code, object : Observer<String> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                callUnregister(e.message ?: FAIL, e.cause?.message)
            }

            override fun onNext(data: String) {
                callUnregister(SUCCESS, data)
            }
        })
    }

    /**
     * 修改密码
     */
    fun postUpdatePassword(password: String, newPassword: String) {
        AccountLogicPao.postUpdatePassword(password, newPassword, object : Observer<String> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                val str = e.message ?: FAIL
                callUpdatePassword(str, e.cause?.message)
            }

            override fun onNext(data: String) {
                callUpdatePassword(SUCCESS, data)
            }
        })
    }

    /**
     * 取消订阅
     */
    fun unsubscribe() {
        // Delegates directly to AccountLogicPao; this object keeps no subscription of its own.
        AccountLogicPao.unsubscribe()
    }

    /**
     * 修改孩子信息
     *
     * @param babyInfoJson 孩子信息Json串
     */
    fun updateUserInfo(babyInfoJson: String) {
        // Unlike the post methods, no Observer is passed here, so this object sends no game
        // callback for the update.
        AccountLogicPao.updateUserInfo(babyInfoJson)
    }
}
