/*
 * Reads the jump-channel flag from manifest metadata; a missing key reads as false.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 描述：渠道
 */
public class ChannelUtil {

    /**
     * 跳转渠道：Manifest meta-data JUMP_CHANNEL
     */
    public static boolean isJumpChannel() {
        return App.get().metaData.getBoolean("JUMP_CHANNEL");
    }
}
