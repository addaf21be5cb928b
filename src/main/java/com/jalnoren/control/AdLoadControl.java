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

    public static void loadAd(final int position) {
        NetManager.get().getAd(position).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        AdCacheControl.saveAdJson(position, response.body().string());
                    } else {
                        LogUtil.d("loadAd " + position + ": " + response.code());
                    }
                } catch (IOException e) {
                    LogUtil.d("loadAd " + position + ": " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.d("loadAd " + position + ": " + t);
            }
        });
    }
}
