/*
 * Forwards key/value storage and lifecycle calls to a singleton found by reflection through the
 * class name in AKEYCHAIN_CLASSNAME, fetched anew through its static get on every call. Every
 * entry point first reads the stored switch in isSwitchOpen. Data and lifecycle calls also need
 * isAKeyChainUsable, which is true only after init has succeeded on this instance. frameInit
 * drives startup and runs setDebug, when wanted, before init. Reflection failures are caught and
 * printed, so callers see a silent no-op or the default they supplied instead of an exception.
 */
package com.jalnoren.app;

import android.app.Application;

import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.SpUtil;

import java.lang.reflect.Method;

/**
 * 描述:钥匙串代理类，通过反射调用AKeyChain
 */
public class KeyChainProxy {
    /**
     * Platform codes passed to the platform methods; each selects a key prefix, and any other
     * value, including null, falls through to the app prefix.
     */
    public static final String PLATFORM_GAME_2D = "1";
    public static final String PLATFORM_GAME_3D = "2";
    public static final String PLATFORM_WEB = "3";
    public static final String PLATFORM_APP = "4";
    private static final String AKEYCHAIN_CLASSNAME = "com.jalnoren.sharedspace.AKeyChain";
    /**
     * Created eagerly and returned by get; the private constructor keeps this the only instance,
     * so all callers share one isInit flag.
     */
    private static KeyChainProxy keyChainProxy = new KeyChainProxy();
    /**
     * Set only after the reflective init call returns without throwing; if init fails it stays
     * false, so the data methods keep returning defaults and a later init call retries.
     */
    private boolean isInit = false;

    private KeyChainProxy() {

    }

    public static void frameInit() {
        // International builds never reach the key chain, and a closed switch skips both setDebug
        // and init.
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        if (!KeyChainProxy.get().isSwitchOpen()) {
            return;
        }
        // setDebug runs before init here, so the target gets the debug flag ahead of its
        // initialization.
        if (App.get().debug) {
            KeyChainProxy.get().setDebug();
        }
        KeyChainProxy.get().init(App.get());
    }

    private boolean isSwitchOpen() {
        // The switch is on only when the stored string is exactly "1"; a missing value defaults to
        // "1", so the feature stays on unless another value was stored.
        String isUseKeyChianStr = SpUtil.getString("sharedspace_state_switch", "1");
        if ("1".equals(isUseKeyChianStr)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断钥匙串是否可用且已初始化
     */
    public boolean isAKeyChainUsable() {
        try {
            // Both the target's own report and the local isInit flag must be true; any exception
            // from the reflective calls or from the boolean cast yields false.
            Object object = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            boolean isAKeyChainUsable = (boolean) ReflectUtil.invokeMethod(object, "isAKeyChainUsable");
            if (isAKeyChainUsable && isInit) {
                //钥匙串可用
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 钥匙串初始化
     */
    public void init(Application application) {
        // Returns early when the switch is off or init already succeeded, so the target's init is
        // invoked successfully at most once.
        if (!isSwitchOpen()) {
            return;
        }
        if (isInit) {
            return;
        }
        try {
            Object object = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            // The method is looked up with an exact Application parameter type instead of going
            // through ReflectUtil, and isInit is set only after invoke returns, so a throwing init
            // leaves the proxy unusable.
            Method method = object.getClass().getMethod("init", new Class[]{Application.class});
            method.invoke(object, application);
            isInit = true;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        LogUtil.e("====KeyChainProxy====", "init()");
    }

    /**
     * 通知钥匙串进入前台
     */
    public void onForeground() {
        // Lifecycle notices are dropped unless the switch is on and init has succeeded.
        if (!isSwitchOpen() || !isAKeyChainUsable()) {
            return;
        }
        try {
            Object object = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtil.invokeMethod(object, "onForeground");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        LogUtil.e("====KeyChainProxy====", "onForeground()");
    }

    /**
     * 通知钥匙串停止
     */
    public void onStop() {
        if (!isSwitchOpen() || !isAKeyChainUsable()) {
            return;
        }
        try {
            Object object = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtil.invokeMethod(object, "onStop");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        LogUtil.e("====KeyChainProxy====", "onStop()");
    }

    /**
     * 获取平台的数据
     */
    public String platformGetExtra(String key, String defaultValue, String platform) {
        if (!isSwitchOpen() || !isAKeyChainUsable()) {
            return defaultValue;
        }

        // resultValue starts as defaultValue, so the exception path and a null or non-String reply
        // both hand back the caller's default.
        String resultValue = defaultValue;
        String type = "";
        // Keys are namespaced by platform: with platform "2" and key "score" the target sees
        // "3dgame-score", while an unknown or null platform gives "app-score".
        if (PLATFORM_GAME_3D.equals(platform)) {
            //3D游戏
            type = "3dgame-";
        } else if (PLATFORM_GAME_2D.equals(platform)) {
            //2D游戏
            type = "2dgame-";
        } else if (PLATFORM_WEB.equals(platform)) {
            //web
            type = "web-";
        } else {
            //app
            type = "app-";
        }
        try {
            Object object = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            // defaultValue is passed to the target as well, and the reply is used only if it is a
            // String.
            Object object2 = ReflectUtil.invokeMethod(object, "getExtra", new Object[]{type + key, defaultValue});
            if (object2 != null && object2 instanceof String) {
                resultValue = (String) object2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return resultValue;
        }

        LogUtil.e("====KeyChainProxy====", "gameGetExtra()-->key=" + key + "  resultValue=" + resultValue);
        return resultValue;
    }

    /**
     * 保存平台的数据
     */
    public void platformPutExtra(String key, String value, String platform) {
        if (!isSwitchOpen() || !isAKeyChainUsable()) {
            return;
        }
        String type = "";
        // Same prefix rule as platformGetExtra, so a value stored here is read back only with the
        // same platform code and key.
        if (PLATFORM_GAME_3D.equals(platform)) {
            //3D游戏
            type = "3dgame-";
        } else if (PLATFORM_GAME_2D.equals(platform)) {
            //2D游戏
            type = "2dgame-";
        } else if (PLATFORM_WEB.equals(platform)) {
            //web
            type = "web-";
        } else {
            //app
            type = "app-";
        }
        try {
            Object object = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtil.invokeMethod(object, "putExtra", new Object[]{type + key, value});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        LogUtil.e("====KeyChainProxy====", "gamePutExtra()-->key=" + key + "  value=" + value);
    }

    /**
     * 删除平台一个key对应的数据
     */
    public void platformRemoveKey(String key, String platform) {
        if (!isSwitchOpen() || !isAKeyChainUsable()) {
            return;
        }
        String type = "";
        // Uses the same prefix rule; removing "score" for platform "3" removes "web-score".
        if (PLATFORM_GAME_3D.equals(platform)) {
            //3D游戏
            type = "3dgame-";
        } else if (PLATFORM_GAME_2D.equals(platform)) {
            //2D游戏
            type = "2dgame-";
        } else if (PLATFORM_WEB.equals(platform)) {
            //web
            type = "web-";
        } else {
            //app
            type = "app-";
        }
        try {
            Object object = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtil.invokeMethod(object, "removeKey", new Object[]{type + key});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        LogUtil.e("====KeyChainProxy====", "platformRemoveKey()-->key=" + key);
    }

    /**
     * 向钥匙串保存key对应的数据
     */
    public void putExtra(String key, String value) {
        if (!isSwitchOpen() || !isAKeyChainUsable()) {
            return;
        }
        try {
            Object object = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            // The key reaches the target unprefixed, so putExtra("app-score", v) writes the same
            // entry as platformPutExtra("score", v, "4").
            ReflectUtil.invokeMethod(object, "putExtra", new Object[]{key, value});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        LogUtil.e("====KeyChainProxy====", "putExtra()-->key=" + key + "  value=" + value);
    }

    /**
     * 删除一个key对应的数据
     */
    public void removeKey(String key) {
        if (!isSwitchOpen() || !isAKeyChainUsable()) {
            return;
        }
        try {
            Object object = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            // Removes from the same unprefixed key space that putExtra and getExtra use.
            ReflectUtil.invokeMethod(object, "removeKey", new Object[]{key});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        LogUtil.e("====KeyChainProxy====", "removeKey()-->key=" + key);
    }

    /**
     * 开启钥匙串测试模式
     */
    public void setDebug() {
        // Only the switch is checked, not isAKeyChainUsable; frameInit calls this before init,
        // while isInit is still false, so a usability check would drop it.
        if (!isSwitchOpen()) {
            return;
        }
        try {
            Object object = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtil.invokeMethod(object, "setDebug");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        LogUtil.e("====KeyChainProxy====", "setDebug()");
    }

    /**
     * 获取钥匙串存储的全部数据
     */
    public String getAllData() {
        // Returns an empty string when disabled, on any exception, or when the reply is null or
        // not a String.
        if (!isSwitchOpen() || !isAKeyChainUsable()) {
            return "";
        }

        String resultValue = "";
        try {
            Object object = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            Object object2 = ReflectUtil.invokeMethod(object, "getAllData");
            if (object2 != null && object2 instanceof String) {
                resultValue = (String) object2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        LogUtil.e("====KeyChainProxy====", "getAllData()-->resultValue=" + resultValue);
        return resultValue;
    }

    /**
     * 获取key对应的数据
     */
    public String getExtra(String key, String defaultValue) {
        if (!isSwitchOpen() || !isAKeyChainUsable()) {
            return defaultValue;
        }

        // Same fallback rule as platformGetExtra, but the key is passed without a platform prefix.
        String resultValue = defaultValue;
        try {
            Object object = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            Object object2 = ReflectUtil.invokeMethod(object, "getExtra", new Object[]{key, defaultValue});
            if (object2 != null && object2 instanceof String) {
                resultValue = (String) object2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return resultValue;
        }

        LogUtil.e("====KeyChainProxy====", "getExtra()-->key=" + key + "  resultValue=" + resultValue);
        return resultValue;
    }

    public static KeyChainProxy get() {
        return keyChainProxy;
    }
}
