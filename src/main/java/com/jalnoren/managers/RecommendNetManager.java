/*
 * Combines the parent-center traffic protection state with the account's byte count to decide
 * whether usage is over its cap and whether third-party ads may load. State 0 caps usage at 100 MB
 * and state 1 at 300 MB; any other state never counts as over.
 */
package com.jalnoren.managers;

import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.ParentCenterPao;

public class RecommendNetManager {

    private static final long LEVEL_LIMIT_1 = 100; // 流量限制100M
    private static final long LEVEL_LIMIT_2 = 300L; // 流量限制300M

    /**
     * 判断流量是否超限
     *
     * @return true:流量超出上限
     */
    public static boolean isReachTheUpperLimit() {
        int state = ParentCenterPao.getTrafficProtectionState();
        long trafficMegabit = getTrafficMegabit();
        if (state == 0 && trafficMegabit > LEVEL_LIMIT_1) {
            // 流量超出设定的上限
            return true;
        } else if (state == 1 && trafficMegabit > LEVEL_LIMIT_2) {
            // 流量超出设定的上限
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断流量是否允许加载第三方广告
     *
     * @return true：允许，false：不允许
     */
    public static boolean isTrafficAllow4ThirdAd() {
        int state = ParentCenterPao.getTrafficProtectionState();
        long trafficMegabit = getTrafficMegabit();
        // Unlike isReachTheUpperLimit, state 0 refuses ads whatever the usage, and any state other
        // than 0 or 1 allows them.
        if (state == 0) {
            // 开关关闭
            return false;
        } else if (state == 1 && trafficMegabit > LEVEL_LIMIT_2) {
            // 流量超出设定的上限
            return false;
        } else {
            return true;
        }

    }

    /**
     * 获取网络流量值(单位M)
     */
    public static long getTrafficMegabit() {
        long trafficBytes = AccountPao.getTrafficBytes();
        long trafficMegabit = 0;
        if (trafficBytes != 0) {
            // Integer division floors: 150,000,000 bytes gives 143, and usage only exceeds 100
            // from 101 × 1,048,576 bytes.
            trafficMegabit = trafficBytes / 1024 / 1024;
        }
        return trafficMegabit;
    }
}
