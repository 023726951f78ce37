/*
 * Builds one OkHttp client and a Retrofit instance over it, both held in statics that initHttp
 * sets, so it must run before any request. OkhttpUtils posts straight through the static client,
 * while Retrofit services come from createApi. sessionId is shared state that BaseActivity clears
 * on sign-out.
 */
package com.library.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Http {
    public static OkHttpClient client;
    public static String baseUrl = "https://sdk.service.example/";
    public static String sessionId = "";
    private Retrofit mRetrofit;

    public static void initHttp(Context context){
        http = new Http(context);
    }

    public static Http http;
    public static final long DEFAULT_TIMEOUT = 40;

    public Http(Context context) {
        // Each construction replaces the static client; interceptors run in the order added,
        // logging first.
        client = new OkHttpClient.Builder()
                .addInterceptor(new RequestLogInterceptor())
                .addInterceptor(new RequestHeaderInterceptor())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        //创建retrofit对象
        mRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // callbacks touch views: run them on the main thread on every runtime
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * 用Retrofit动态代理获取api的实现类, service是一个class
     */
    public <T> T createApi(Class<T> service) {
        // Retrofit requires service to be an interface and throws IllegalArgumentException
        // otherwise; the proxy resolves paths against baseUrl as it stood at construction.
        return mRetrofit.create(service);
    }

}
