/*
 * Logs each request's method, URL and body before the call, then the status, URL, elapsed
 * milliseconds and up to 64 KiB of response body after it, through LogUtil.e under the tag Http.
 */
package com.library.http;

import com.library.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 打印请求和返回的日志
 */
public class RequestLogInterceptor implements Interceptor {
    private static final String TAG = "Http";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String params = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            params = buffer.readUtf8();
        }
        LogUtil.e(TAG, request.method() + " " + request.url() + " " + params);
        // Timing starts after the request is logged, so the figure covers only the rest of the
        // chain and the server.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        // peekBody leaves the body unread for the caller.
        LogUtil.e(TAG, response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms) "
                + response.peekBody(64 * 1024).string());
        return response;
    }
}
