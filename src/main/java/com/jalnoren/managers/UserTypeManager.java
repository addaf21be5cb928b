/*
 * Decides whether the device is a new ("1") or old ("2") user from a keychain copy, a SpUtil copy,
 * the type AiolosAnalytics reports, and the stored first-open time. updateFirstOpenTime mirrors
 * the first-open time between the two stores and, when SpUtil already held one, calls
 * setDevUserType. There, any source reporting old wins and is written back; otherwise
 * handleUserType marks old after 24 hours, takes an agreed value, or lets synchronousData settle
 * on new and copy "1" into the stores.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

/**
 * 处理 AppUserType 和 DeviceUserType 逻辑
 */
public class UserTypeManager {
    private static UserTypeManager instance;

    public static UserTypeManager get() {
        if (instance == null) {
            instance = new UserTypeManager();
        }
        return instance;
    }

    /**
     * Filled by setDevUserType in keychain, SpUtil, Aiolos order and compared by handleUserType.
     */
    private String mPubDevUserType;
    private String mPriDevUserType;
    private String mAiolosDevUserType;
    private String mCurAppUserType;
    private String mCurDevUserType = NO_DATA;
    /**
     * Stays true for 1000 ms after setDevUserType starts; a delayed task clears it, not the end of
     * the work.
     */
    private boolean isProcessingData;

    private static final String NO_DATA = "0";  //没有数据
    private static final String NEW_USER = "1"; //新用户
    private static final String OLD_USER = "2"; //老用户

    /**
     * 第一次detach设备用户类型（从 keychain、缓存、aiolos、本地判断 四个方面）
     */
    private void handleUserType() {
        try {
            // A missing key defaults to Long.MAX_VALUE, so curTime minus it is far negative and
            // never reaches 24 h; a non-numeric value throws and is caught below, leaving "0".
            String firsOpenTime = KeyChainUtil.get().getKeyChain("FIRST_OPEN_TIME", Long.MAX_VALUE + "");
            if (TextUtils.isEmpty(firsOpenTime)) {
                firsOpenTime = SpUtil.getString("FIRST_OPEN_TIME", Long.MAX_VALUE + "");
            }
            long firstOpenTimeLong = Long.valueOf(firsOpenTime);
            long curTime = System.currentTimeMillis();
            //按照 首次打开 与当前时间进行 >=24h 判断
            if (curTime - firstOpenTimeLong >= 24 * 60 * 60 * 1000) {
                // 24 * 60 * 60 * 1000 is 86,400,000 ms; a first open at t and a call at t plus 25
                // hours gives old and writes "2" to both stores.
                mCurDevUserType = OLD_USER;//老设备用户(存库并退出方法)
                saveDevUserType(mCurDevUserType);
                return;
            }
            //判断是否从缓存中获取设备用户类型一致，又判断从aiolos和缓存中是否一致
            if (TextUtils.equals(mPriDevUserType, mPubDevUserType) && TextUtils.equals(mAiolosDevUserType, mPubDevUserType)) {//全端都一致，方便下边赋值用公私钥获取
                // Both stores already hold the agreed value, so nothing is written.
                mCurDevUserType = mPubDevUserType;
            } else {
                synchronousData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCurDevUserType = NO_DATA;//无数据
        }
    }

    /**
     * 保存用户类型到私钥、公钥存
     *
     * @param devUserType
     */
    private void saveDevUserType(String devUserType) {
        KeyChainUtil.get().setKeyChain("APP_AIOLOS_DEVICE_USER_TYPE", devUserType);
        SpUtil.putString("APP_AIOLOS_DEVICE_USER_TYPE", devUserType);
    }

    /**
     * APP_AIOLOS_DEVICE_USER_TYPE 数据同步
     */
    private void synchronousData() {
        // Every path here leaves the type at new; the paths differ only in which stores get "1"
        // written.
        mCurDevUserType = NEW_USER;//默认赋值给新设备类型
        if (TextUtils.equals(mAiolosDevUserType,NEW_USER)) {//优先判断是否是新设备类型，赋值全端
            if (!TextUtils.equals(mPubDevUserType, NEW_USER)) {
                KeyChainUtil.get().setKeyChain("APP_AIOLOS_DEVICE_USER_TYPE", NEW_USER);
            }
            if (!TextUtils.equals(mPriDevUserType, NEW_USER)) {
                SpUtil.putString("APP_AIOLOS_DEVICE_USER_TYPE", NEW_USER);
            }
            return;
        } else {
            if (TextUtils.equals(mPubDevUserType, mPriDevUserType)) {
                return;//公钥和私钥一致，无需同步
            }
            if (TextUtils.equals(mPubDevUserType, NEW_USER)) {//判断公钥
                SpUtil.putString("APP_AIOLOS_DEVICE_USER_TYPE", NEW_USER);
                return;
            } else {
                // Example: keychain "0", SpUtil "1", Aiolos "0": the copies differ and the
                // keychain lacks "1", so SpUtil's "1" is copied into the keychain.
                if (TextUtils.equals(mPriDevUserType, NEW_USER)) {//判断私钥
                    KeyChainUtil.get().setKeyChain("APP_AIOLOS_DEVICE_USER_TYPE", NEW_USER);
                    return;
                }
            }
        }
    }

    public void updateFirstOpenTime() {
        if (ApkUtil.isForeignEnvironment()) {
            return;
        }
        String keyChainFirstOpenTime = KeyChainUtil.get().getKeyChain("FIRST_OPEN_TIME", "");
        String spFirstOpenTime = SpUtil.getString("FIRST_OPEN_TIME", "");
        boolean isKeyChainFirstOpenTimeEmpty = TextUtils.isEmpty(keyChainFirstOpenTime);
        boolean isSpFirstOpenTimeEmpty = TextUtils.isEmpty(spFirstOpenTime);
        // With neither copy present, the current time goes to both and the method returns without
        // evaluating the user type.
        if (isKeyChainFirstOpenTimeEmpty && isSpFirstOpenTimeEmpty) {//缓存、私钥都是空需要赋值
            String firstOpenTime = "" + System.currentTimeMillis();
            KeyChainUtil.get().setKeyChain("FIRST_OPEN_TIME", firstOpenTime);
            SpUtil.putString("FIRST_OPEN_TIME", firstOpenTime);
            return;
        } else if (!isKeyChainFirstOpenTimeEmpty && isSpFirstOpenTimeEmpty) {//私钥有数据，缓存没数据
            SpUtil.putString("FIRST_OPEN_TIME", keyChainFirstOpenTime);
            return;
        } else if (isKeyChainFirstOpenTimeEmpty) {//私钥没数据，缓存有数据
            KeyChainUtil.get().setKeyChain("FIRST_OPEN_TIME", spFirstOpenTime);
        }
        setDevUserType();
    }

    public void setDevUserType() {
        if (ApkUtil.isForeignEnvironment()) {
            return;
        }
        if (isProcessingData) {
            return;
        }
        // Calls in the next 1000 ms return at once, so a burst evaluates the type only once.
        isProcessingData = true;
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                isProcessingData = false;
            }
        }, 1000);
        // 重点注意，有多端数据权重顺序
        //公钥、私钥中有老数据权重最大、内存aiolosParams中数据权重低
        //如果都是/0/1数据，将做数据同步处理（详见方法handleUserType）
        mPubDevUserType = KeyChainUtil.get().getKeyChain("APP_AIOLOS_DEVICE_USER_TYPE", NO_DATA);//公钥设备类型
        //判断公钥设备类型
        if (TextUtils.equals(OLD_USER, mPubDevUserType )) {//缓存有老用户，强制写入缓存和内存
            SpUtil.putString("APP_AIOLOS_DEVICE_USER_TYPE", mPubDevUserType);
            mCurDevUserType = OLD_USER;
            return;
        }
        // Read only after the keychain check, so when the keychain says old this field and
        // mAiolosDevUserType keep earlier values.
        mPriDevUserType = SpUtil.getString("APP_AIOLOS_DEVICE_USER_TYPE", NO_DATA);//私钥设备类型
        //判断私钥设备类型
        if (TextUtils.equals(OLD_USER, mPriDevUserType)) {//私钥有老用户，强制写入公钥
            KeyChainUtil.get().setKeyChain("APP_AIOLOS_DEVICE_USER_TYPE", mPriDevUserType);
            mCurDevUserType = OLD_USER;
            return ;
        }
        // Neither store holds "2" here, so the SDK value is the last chance to mark old before the
        // time check.
        mAiolosDevUserType = AiolosAnalytics.get().getDeviceUserType();//内存设备类型
        //判断内存设备类型
        if (TextUtils.equals(OLD_USER, mAiolosDevUserType)) {//内存有老用户，强制写入缓存和公钥
            saveDevUserType(mAiolosDevUserType);
            mCurDevUserType = OLD_USER;
            return;
        }
        // 只剩 0、1 类型数据，需要以公钥、私钥、内存 进一步处理。
        handleUserType();
    }

    /**
     * 获取APP 维度用户类型
     */
    public String getAppUserType() {
        return AiolosAnalytics.get().getAppUserType();
    }

    /**
     * Returns "0" before any evaluation and after handleUserType catches an exception.
     */
    public String getDevUserType() {
        return mCurDevUserType;
    }
}
