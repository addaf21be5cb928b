/*
 * Single callback that reports a close with a native tag and a message.
 */
package com.jalnoren.interfaces;

/**
 * 描述：闪屏广告关闭回调，由调用方传入
 */
public interface IShutdownAdCallback {
    void sendCloseCb(String nativeTag, String msg);
}
