/*
 * Singleton that parses default_data.json from assets into a list of DefaultDataBean on every
 * call, without caching the result.
 */
package com.jalnoren.manager;

import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

/**
 * 描述：退出面板的默认数据，随应用发布（assets/default_data.json）
 */
public class DefaultDataManager {
    private static final DefaultDataManager instance = new DefaultDataManager();

    public static DefaultDataManager get() {
        return instance;
    }

    /**
     * @return 默认数据，读取失败时为 null
     */
    public List<DefaultDataBean> getDefaultDataList() {
        try {
            // The asset is read and parsed again each time this is called.
            return new Gson().fromJson(IOUtil.readAsset("default_data.json"), new TypeToken<List<DefaultDataBean>>() {
            }.getType());
        } catch (IOException e) {
            LogUtil.d("default_data.json: " + e);
            // Callers must handle null here, whereas LocalApkController returns an empty list on
            // the same kind of failure.
            return null;
        }
    }
}
