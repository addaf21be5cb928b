/*
 * Holds the debug system's on/off switches in a lazily created singleton and stores them either in
 * private SharedPreferences or in an XML keychain file on external storage. saveSwitch and
 * getSwitch choose the store: the keychain file when App.writeSDCard is set or storage access was
 * available at construction, preferences otherwise. initKeyChain loads the keychain once into the
 * infos map, and every setKeyChain rewrites the whole file from that map. Five switches are cached
 * in fields at construction and updated by their setters, while the remaining three log switches
 * are read from the store on every call.
 */
package com.jalnoren.plugin.debugsystem.config;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import com.jalnoren.app.App;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.utils.SDCardUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class SettingConfig {
    //SharedPreferences文件名称
    private static final String SPNAME = "debugSystemConfig";
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile SettingConfig instance;
    /**
     * The keychain file sits at dir plus fileName under the SD card path. Its root element is
     * rootNode, and each switch becomes a child element named after its key.
     */
    private static String dir = SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/";
    private static String fileName = "debug.setting";
    private static String rootNode = "keychain";

    /**
     * In-memory copy of the keychain. It is null until initKeyChain assigns it and is not reloaded
     * from disk afterwards.
     */
    private Map<String, String> infos;
    private final static String KEY_DEBUG_MODEL = "KEY_DEBUG_MODEL";
    private final static String KEY_RELEASE_MODEL = "KEY_RELEASE_MODEL";
    private final static String KEY_WE_MEDIA = "KEY_WE_MEDIA";
    private final static String KEY_HTTP_LOG_LISTENER = "KEY_HTTP_LOG_LISTENER";
    private final static String KEY_GAME_LOG = "KEY_GAME_LOG";
    private final static String KEY_UMENG_LOG = "KEY_UMENG_LOG";
    private final static String KEY_APP_LOG = "KEY_APP_LOG";
    private final static String KEY_AIOLOS_LOG = "KEY_AIOLOS_LOG";
    /**
     * Field initializers run in declaration order. sp and isReadSDCard must be set before the
     * getSwitch calls below, because getSwitch reads both.
     */
    private SharedPreferences sp = App.get().getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
    private boolean isReadSDCard = readSDCard();
    /**
     * Defaults apply when a key is absent: debug and release modes start off, while the HTTP log
     * listener, game log and media data start on.
     */
    private boolean isOpenDebugModel = getSwitch(KEY_DEBUG_MODEL, false);
    private boolean isOpenReleaseModel = getSwitch(KEY_RELEASE_MODEL, false);
    private boolean isOpenHttpLogListener = getSwitch(KEY_HTTP_LOG_LISTENER, true);
    private boolean isOpenGameLog = getSwitch(KEY_GAME_LOG, true);
    private boolean isShowWeMediaData = getSwitch(KEY_WE_MEDIA, true);

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from building two instances.
     */
    public static SettingConfig getInstance() {
        if (instance == null) {
            synchronized (SettingConfig.class) {
                if (instance == null) {
                    instance = new SettingConfig();
                }
            }
        }
        return instance;
    }

    private SettingConfig() {
    }

    public void setShowWeMediaData(boolean isShowWeMedia) {
        isShowWeMediaData = isShowWeMedia;
        saveSwitch(KEY_WE_MEDIA, isShowWeMediaData);
    }

    public void setOpenDebugModel(boolean openDebugModel) {
        isOpenDebugModel = openDebugModel;
        saveSwitch(KEY_DEBUG_MODEL, isOpenDebugModel);
    }

    public void setOpenReleaseModel(boolean openReleaseModel) {
        isOpenReleaseModel = openReleaseModel;
        saveSwitch(KEY_RELEASE_MODEL, isOpenReleaseModel);
    }

    public void setOpenHttpLogListener(boolean openHttpLogListener) {
        isOpenHttpLogListener = openHttpLogListener;
        saveSwitch(KEY_HTTP_LOG_LISTENER, isOpenHttpLogListener);
    }

    public void setOpenGameLog(boolean openGameLog) {
        isOpenGameLog = openGameLog;
        saveSwitch(KEY_GAME_LOG, isOpenGameLog);
    }

    /**
     * The keychain stores true as "1" and false as "0". The preferences branch uses commit, so the
     * write finishes before this returns.
     */
    public void saveSwitch(String key, boolean value) {
        if (App.writeSDCard || isReadSDCard) {
            setKeyChain(key, value ? "1" : "0");
        } else {
            sp.edit().putBoolean(key, value).commit();
        }
    }


    /**
     * Example on the keychain path: an entry of "1" for KEY_GAME_LOG gives true and "0" gives
     * false. A missing entry comes back as "" and yields defaultIs. Any value other than "1" reads
     * as false.
     */
    public boolean getSwitch(String key, boolean defaultIs) {
        if (App.writeSDCard || isReadSDCard) {
            String KeyChainStr = getKeyChain(key, "");
            if (TextUtils.isEmpty(KeyChainStr)) {
                return defaultIs;
            }
            return TextUtils.equals("1", KeyChainStr);
        } else {
            return sp.getBoolean(key, defaultIs);
        }
    }

    /**
     * Loads the keychain only while infos is null. If the file is missing, this creates the
     * directory and an empty map, writes a file holding just the root element, and notifies
     * PluginManager. Exceptions are printed and swallowed. If reading fails, infos stays null and
     * the next call tries again; if the first write fails, the empty map assigned before it stays
     * in place.
     */
    public void initKeyChain() {
        if (infos == null) {
            try {
                if (!SDCardUtil.checkFileExist(dir + "/", fileName)) {
                    File file = new File(dir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    infos = new HashMap<String, String>();
                    writeKeyChainFile();
                    PluginManager.get().onKeyChainInit();
                } else {
                    readKeyChainFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the keychain could not be loaded, nothing is stored. Otherwise the map is updated before
     * the file write, so the new value is visible to getKeyChain even if writing fails.
     */
    public void setKeyChain(String name, String value) {
        initKeyChain();
        if (infos != null) {
            infos.put(name, value);
            try {
                writeKeyChainFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty stored string is treated as missing and returns defaultValue.
     */
    public String getKeyChain(String name, String defaultValue) {
        initKeyChain();
        if (infos != null) {
            String value = infos.get(name);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return defaultValue;
    }

    /**
     * Rewrites the whole file from infos: an XML declaration, the root element, and one child per
     * entry holding the value as text, in HashMap iteration order.
     */
    private void writeKeyChainFile() throws Exception {
        File f = new File(dir + "/" + fileName);
        FileOutputStream outputStream = new FileOutputStream(f);
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(outputStream, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, rootNode);

        if (infos != null && infos.size() > 0) {
            for (Map.Entry<String, String> entry : infos.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                serializer.startTag(null, key);
                serializer.text(value);
                serializer.endTag(null, key);
            }
        }
        serializer.endTag(null, rootNode);
        serializer.endDocument();
        outputStream.flush();
        outputStream.close();
    }

    private void readKeyChainFile() throws Exception {
        File f = new File(dir + "/", fileName);
        FileInputStream inputStream = new FileInputStream(f);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int event = parser.getEventType();
            Map<String, String> params = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        // START_DOCUMENT is the parser's first event, so the map exists before any
                        // START_TAG is handled.
                        params = new HashMap<String, String>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (tagName != null) {
                            if (!rootNode.equals(tagName)) {
                                // nextText returns the element's text and leaves the parser on its
                                // END_TAG, so the next() below moves past it. A repeated key keeps
                                // its last value.
                                String value = parser.nextText();
                                params.put(tagName, value);
                            }
                        }
                        break;
                }
                //进入下一个元素并触发相应事件
                event = parser.next();
            }
            // infos is replaced only after the whole document parses; a parse error leaves it
            // unchanged.
            infos = params;
        } finally {
            inputStream.close();
        }
    }

    /**
     * From API 23 on, this requires the write-storage permission and a readable, writable Android
     * directory on external storage. On older versions it always returns true.
     */
    public static boolean readSDCard() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (App.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            String path = Environment.getExternalStorageDirectory() + "/Android";
            File file = new File(path);
            boolean read = file.canRead();
            boolean write = file.canWrite();
            if (!file.canRead() || !file.canWrite()) {
                return false;

            }
        }
        return true;
    }

    public boolean isOpenDebugModel() {
        return isOpenDebugModel;
    }

    public boolean isOpenReleaseModel() {
        return isOpenReleaseModel;
    }

    public boolean isOpenHttpLogListener() {
        return isOpenHttpLogListener;
    }

    public boolean isOpenGameLog() {
        return isOpenGameLog;
    }


    /**
     * Unlike the cached switches, this one and the two below read the store on every call, so
     * changes made through saveSwitch show up at once.
     */
    public boolean isOpenAppLog() {
        return getSwitch(KEY_APP_LOG, true);
    }

    public void setOpenAppLog(boolean isOpenAppLog) {
        saveSwitch(KEY_APP_LOG, isOpenAppLog);
    }

    public boolean isOpenUmengLog() {
        return getSwitch(KEY_UMENG_LOG, true);
    }

    public void setOpenUmengLog(boolean isOpenUmengLog) {
        saveSwitch(KEY_UMENG_LOG, isOpenUmengLog);
    }

    public boolean isOpenAiolosLog() {
        return getSwitch(KEY_AIOLOS_LOG, true);
    }

    public void setOpenAiolosLog(boolean isOpenAiolosLog) {
        saveSwitch(KEY_AIOLOS_LOG, isOpenAiolosLog);
    }

    public boolean isShowWeMediaData() {
        return isShowWeMediaData;
    }
}
