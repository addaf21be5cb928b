/*
 * OkHttp interceptor that records each call as an HttpGroup and reports it to a Logger twice.
 * startHttp gets the request fields before the call proceeds, and endHttp gets the same object
 * once the call ends. A listener that keeps the object sees the response fields filled in later.
 */
package com.jalnoren.plugin.debugsystem.interceptor;

import com.jalnoren.plugin.debugsystem.bean.HttpGroup;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：记录经过 OkHttp 的每个请求和响应
 */
public class LoggingInterceptor implements Interceptor {
    /**
     * 响应体最多记录的字节数
     */
    private static final long MAX_BODY = 64 * 1024;

    public interface Logger {
        void startHttp(HttpGroup bean);

        void endHttp(HttpGroup bean);
    }

    private final Logger logger;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpGroup group = new HttpGroup();
        group.setTime(System.currentTimeMillis());
        group.setUrl(request.url().toString());
        group.setMethod(request.method());
        group.setRequestHeaders(request.headers().toString());
        logger.startHttp(group);
        try {
            Response response = chain.proceed(request);
            group.setCode(response.code());
            // peekBody copies at most 64 KiB without consuming the body, so the caller still reads
            // the full response.
            group.setResponseBody(response.peekBody(MAX_BODY).string());
            return response;
        } catch (IOException e) {
            group.setError(e.toString());
            throw e;
        } finally {
            // Runs on success and on failure. After an IOException the code stays 0 and error is
            // set before endHttp.
            group.setTookMs(System.currentTimeMillis() - group.getTime());
            logger.endHttp(group);
        }
    }
}
