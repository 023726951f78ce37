/*
 * Adapts Retrofit's callback to two hooks, success and fail, by unwrapping JsonResult: a parsed
 * body that passes isOk yields its data, and any other outcome becomes a fail code and message.
 * Exceptions thrown from either hook are caught and printed, so they never reach Retrofit.
 */
package com.library.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求回调，根据返回数据自定义处理数据的判定与结果返回
 */

public abstract class CallBack<T> implements Callback<JsonResult<T>> {
    @Override
    public void onResponse(Call<JsonResult<T>> call, Response<JsonResult<T>> response) {
        try {
            JsonResult<T> data = response.body();
            //数据异常
            if (data == null) {
                // Retrofit gives a null body for unsuccessful HTTP status codes, so HTTP errors
                // land here with the same code as a network failure.
                fail("500001", "网络错误");
                return;
            }
            //请求成功
            if (data.isOk()){
                success(data.data);
            } else{
                //各种错误信息可以在这里统一处理
                fail(data.code, data.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<JsonResult<T>> call, Throwable t) {
        try {
            // Detected by class name in the text, so a Gson parse failure gives "-10001", which
            // BaseActivity.showErrorMsg maps to the data error view.
            if (t != null && t.toString().contains("JsonSyntaxException")) {
                fail("-10001", "数据错误");
            } else {
                fail("500001", "网络错误");
            }
            t.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 成功的处理
     * @param data 返回的data对象，可以是{},[],或其他类型如String,Integer
     */
    public abstract void success(T data);


    /**
     * 失败的处理
     * @param code 返回码
     * @param msg 错误信息
     */
    public abstract void fail(String code, String msg);

}
