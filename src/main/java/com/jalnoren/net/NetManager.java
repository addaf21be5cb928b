/*
 * Builds one lazily created Retrofit client for the ad server and exposes its three GET endpoints
 * as calls that callers enqueue or execute themselves. The constructor reads the base URL from the
 * app's manifest metadata. It builds a single OkHttpClient, which Retrofit uses and getClient also
 * hands out for plain requests. When the debug config is on, every request through that client
 * passes the logging interceptor.
 */
package com.jalnoren.net;

import com.jalnoren.app.App;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.plugin.debugsystem.interceptor.LoggingInterceptor;
import com.jalnoren.plugin.debugsystem.manage.LogNetworkManager;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * 描述：广告服务器的网络请求；地址为 Manifest meta-data AD_SERVER_URL
 */
public class NetManager {
    private static NetManager instance;
    private final OkHttpClient client;
    private final AdService service;

    interface AdService {
        @GET("ad/{position}")
        Call<ResponseBody> getAd(@Path("position") int position);

        @GET
        Call<ThirdPartyADBean> getThirdPartyAd(@Url String url);

        @GET("box/{name}")
        Call<ResponseBody> getBoxData(@Path("name") String name);
    }

    /**
     * Synchronized so that concurrent first callers build only one instance; the App debug config
     * and metadata must be ready before the first call.
     */
    public static synchronized NetManager get() {
        if (instance == null) {
            instance = new NetManager();
        }
        return instance;
    }

    private NetManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 调试模式下记入调试界面的网络日志
        if (App.getDebugConfig().isOpenDebug()) {
            builder.addInterceptor(new LoggingInterceptor(LogNetworkManager.logger));
        }
        client = builder.build();
        // Retrofit requires the base URL to end in a slash, so that the relative paths
        // ad/{position} and box/{name} resolve under it.
        service = new Retrofit.Builder()
                .baseUrl(App.get().metaData.getString("AD_SERVER_URL"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AdService.class);
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * 广告位的广告数据（JSON）
     */
    public Call<ResponseBody> getAd(int position) {
        return service.getAd(position);
    }

    /**
     * 第三方广告素材
     */
    public Call<ThirdPartyADBean> getThirdPartyAd(String url) {
        return service.getThirdPartyAd(url);
    }

    /**
     * 盒子的数据文件（图标库等）
     */
    public Call<ResponseBody> getBoxData(String name) {
        return service.getBoxData(name);
    }
}
