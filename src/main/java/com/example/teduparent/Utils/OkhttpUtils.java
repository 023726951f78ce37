/*
 * Builds form-encoded POST requests for login and home-page data and hands them straight to the
 * shared OkHttp client in Http, skipping Retrofit and the CallBack wrapper. Each method adds its
 * fields, appends a method query to Http.baseUrl and enqueues. Http.initHttp must already have
 * run, or Http.client is null and the call throws NullPointerException. The caller's Callback runs
 * on an OkHttp background thread, so UI work there needs runOnUiThread, as BaseActivity's setters
 * use.
 */
package com.example.teduparent.Utils;

import com.library.http.Http;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

public class OkhttpUtils {

    //账号密码登录
    public static void loginPassword(String username, String password, String sign, String time, Callback callback){
        FormBody formBody = new FormBody.Builder()
                .add("username", username)
                .add("password", password)
                .add("sign", sign)
                .add("time", time)
                .build();


        Request request = new Request.Builder()
                .url(Http.baseUrl + "user/?method=user.login")
                .post(formBody)//正文不能为空的方法才能用Post ,否则用get {如get,head,delete,options},
                .build();//创建网络请求

        // enqueue returns at once, and the response or failure arrives later through callback.
        Http.client.newCall(request).enqueue(callback);
    }


    //首页数据
    public static void dataHome(String sign, String category_id, String time, Callback callback){
        FormBody formBody = new FormBody.Builder()
                .add("sign", sign)
                .add("category_id", category_id)
                .add("time", time)
                .build();


        Request request = new Request.Builder()
                .url(Http.baseUrl + "user/?method=index.info")
                .post(formBody)//正文不能为空的方法才能用Post ,否则用get {如get,head,delete,options},
                .build();//创建网络请求

        Http.client.newCall(request).enqueue(callback);
    }
    /**
     * This overload also sends sdk_token and targets index.index rather than index.info, so the
     * two dataHome variants reach different endpoints.
     */
    public static void dataHome(String sdkToken, String sign, String category_id, String time, Callback callback){
        FormBody formBody = new FormBody.Builder()
                .add("sdk_token", sdkToken)
                .add("sign", sign)
                .add("category_id", category_id)
                .add("time", time)
                .build();


        Request request = new Request.Builder()
                .url(Http.baseUrl + "user/?method=index.index")
                .post(formBody)//正文不能为空的方法才能用Post ,否则用get {如get,head,delete,options},
                .build();//创建网络请求

        Http.client.newCall(request).enqueue(callback);
    }




}
