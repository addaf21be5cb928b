/*
 * Maps the string codes in ad data to meanings: ad type self or third party, open type app or web,
 * and a display label for the open type.
 */
package com.jalnoren.utils;

/**
 * 描述：广告数据的类型和打开方式
 */
public class AdUtil {
    private static final String AD_TYPE_SELF = "1";
    private static final String AD_TYPE_THIRD_PARTY = "2";
    private static final String OPEN_TYPE_APP = "1";
    private static final String OPEN_TYPE_WEB = "2";

    /**
     * Banner 配置的默认值：开启
     */
    public static int getBannerDefault() {
        return 1;
    }

    public static boolean isSelfAd(String adType) {
        // The constant comes first in equals, so a null code returns false instead of throwing.
        return AD_TYPE_SELF.equals(adType);
    }

    public static boolean isThirdPartyAd(String adType) {
        return AD_TYPE_THIRD_PARTY.equals(adType);
    }

    public static boolean isAppOpenType(String openType) {
        return OPEN_TYPE_APP.equals(openType);
    }

    public static boolean isWebOpenType(String openType) {
        return OPEN_TYPE_WEB.equals(openType);
    }

    public static String getOpenTypeName(String openType) {
        if (isAppOpenType(openType)) {
            return "应用";
        } else if (isWebOpenType(openType)) {
            return "网页";
        }
        // Any other code, including null, falls back to the label for none.
        return "无";
    }
}
