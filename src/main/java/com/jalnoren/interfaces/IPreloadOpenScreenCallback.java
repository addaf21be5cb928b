/*
 * Reports an open-screen preload request and any error.
 */
package com.jalnoren.interfaces;

/**
 * 描述：开屏广告预加载的回调，由调用方传入
 */
public interface IPreloadOpenScreenCallback {

    void onRequest(String name);

    void onError(String name, String msg);
}
