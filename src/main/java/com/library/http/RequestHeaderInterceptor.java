/*
 * OkHttp interceptor that rebuilds each outgoing request with fixed Accept and client headers
 * before passing it down the chain; header() replaces any earlier value of the same name.
 */
package com.library.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共请求头
 */
public class RequestHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("client", "android")
                .build();
        return chain.proceed(request);
    }
}
