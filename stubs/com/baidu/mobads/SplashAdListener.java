// Stand-in for the Baidu ad SDK (an ad service): the splash ad's listener.
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdPresent();

    void onAdFailed(String reason);

    void onAdClick();
}
