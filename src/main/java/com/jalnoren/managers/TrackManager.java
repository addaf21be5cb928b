/*
 * Sends tracking URLs as asynchronous GET requests on the shared NetManager client and ignores the
 * response content.
 */
package com.jalnoren.managers;

import com.jalnoren.net.NetManager;
import com.jalnoren.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：第三方监测上报，请求监测地址
 */
public class TrackManager {
    private static final TrackManager instance = new TrackManager();

    public static TrackManager get() {
        return instance;
    }

    public void report(final String url) {
        // Request.Builder defaults to GET, and enqueue returns at once without waiting for the
        // response.
        NetManager.get().getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged and the request is not retried.
                LogUtil.d("track " + url + ": " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection; the body is never read.
                response.close();
            }
        });
    }
}
