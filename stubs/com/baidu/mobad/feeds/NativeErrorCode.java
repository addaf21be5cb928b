// Stand-in for the Baidu ad SDK (an ad service): why a native request failed.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    NETWORK_ERROR,
    CONFIG_ERROR
}
