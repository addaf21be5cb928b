package com.jalnoren.control;

import com.jalnoren.net.NetManager;
import com.jalnoren.utils.LogUtil;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：从广告服务器加载广告位的广告并缓存
 */
public class AdLoadControl {

    /**
     * Overload with no completion callback.
     */
    public static void loadAd(int position) {
        loadAd(position, null);
    }

    /**
     * @param onDone 加载结束（无论成败）后在主线程执行，可为 null
     */
    public static void loadAd(final int position, final Runnable onDone) {
        // The request is queued asynchronously; this method returns before any response arrives.
        NetManager.get().getAd(position).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only a successful response with a body overwrites the cache; an HTTP error
                    // leaves the JSON cached earlier in place.
                    if (response.isSuccessful() && response.body() != null) {
                        // body().string() reads the whole body and can throw IOException, which
                        // the catch logs.
                        AdCacheControl.saveAdJson(position, response.body().string());
                    } else {
                        LogUtil.d("loadAd " + position + ": " + response.code());
                    }
                } catch (IOException e) {
                    LogUtil.d("loadAd " + position + ": " + e);
                }
                // done runs after success, an HTTP error and a read error alike, so onDone is
                // called for every outcome.
                done();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.d("loadAd " + position + ": " + t);
                done();
            }

            private void done() {
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }
}
