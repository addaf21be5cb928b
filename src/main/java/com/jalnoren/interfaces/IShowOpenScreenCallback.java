/*
 * Events of showing an open-screen ad: request, shown, click, dismissal and error.
 */
package com.jalnoren.interfaces;

/**
 * 描述：开屏广告展示的回调，由调用方传入
 */
public interface IShowOpenScreenCallback {

    void onRequest(String name);

    /**
     * 开屏广告已展示
     */
    void onCreate(String name);

    void onClick(String name);

    void onDismissed(String name);

    void onError(String name, String msg);
}
