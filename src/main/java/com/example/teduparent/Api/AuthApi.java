/*
 * Declares the Retrofit requests for start-up and account work: splash settings, the user
 * agreement, SMS codes, the several login routes, phone binding, child setup, password reset,
 * textbook columns, event tracking and URL settings. Retrofit builds each method into a
 * form-encoded POST, and the action is picked by the query string of the path. A request is only
 * sent when the caller runs the returned Call with execute or enqueue. Most calls send a sign and
 * time pair, and the calls made on behalf of a user also send sdk_token.
 */
package com.example.teduparent.Api;

import com.example.teduparent.Dto.BindPhoneDto;
import com.example.teduparent.Dto.CourseDetailDto;
import com.example.teduparent.Dto.CourseDto;
import com.example.teduparent.Dto.LoginCodeDto;
import com.example.teduparent.Dto.LoginWXDto;
import com.example.teduparent.Dto.OpenScreenDto;
import com.example.teduparent.Dto.UrlsDto;
import com.library.dto.EmptyDto;
import com.library.http.JsonResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthApi {
    /**
     * Unlike most calls here, this sends only type, with no sign, time or sdk_token, and decodes
     * one OpenScreenDto.
     */
    @FormUrlEncoded
    @POST("user/?method=setting.openScreen")
    Call<JsonResult<OpenScreenDto>> getOpenScreen(@Field("type") String type);

    /**
     * Sends no user data at all, just sign and time, and the payload is a plain String rather than
     * a DTO.
     */
    @FormUrlEncoded
    @POST("user/?method=dict.userAgreement")
    Call<JsonResult<String>> userAgreement(@Field("sign") String sign,   @Field("time") String time );//用户协议

    /**
     * The phone and type are sent exactly as given, and the payload is declared as an ArrayList of
     * EmptyDto rather than a single object.
     */
    @FormUrlEncoded
    @POST("user/?method=smsCode.send")
    Call<JsonResult<ArrayList<EmptyDto>>> getCode(@Field("phone") String phone,
                                                   @Field("type") String type,
                                                   @Field("sign") String sign,
                                                   @Field("time") String time);

    /**
     * loginPassword, loginCode, TokenLogin, babyInformation and editPwdByPhone all decode into
     * LoginCodeDto, so one response handler type serves all of them.
     */
    @FormUrlEncoded
    @POST("user/?method=user.login")
    Call<JsonResult<LoginCodeDto>> loginPassword(@Field("username") String username,
                                                 @Field("password") String password,
                                                 @Field("sign") String sign,
                                                 @Field("time") String time);

    /**
     * Same shape as loginPassword, with code in place of password and an extra reg field that is
     * sent as given.
     */
    @FormUrlEncoded
    @POST("user/?method=user.loginByCode")
    Call<JsonResult<LoginCodeDto>> loginCode(@Field("username") String username,
                                             @Field("code") String code,
                                             @Field("sign") String sign,
                                             @Field("time") String time,@Field("reg") String reg);

    /**
     * Hits the same index.getColumnList action as getColumnList2 but without column_id and
     * is_column.
     */
    @FormUrlEncoded
    @POST("user/?method=index.getColumnList")
    Call<JsonResult<List<CourseDto>>> getColumnList(@Field("sdk_token") String sdk_token,//获取教材列表
                                                     @Field("sign") String sign,
                                                     @Field("time") String time);


    /**
     * Example: getColumnList2(token, sign, time, "3", "1") sends the three common fields plus
     * column_id=3 and is_column=1, and both overloads decode into a List of CourseDto.
     */
    @FormUrlEncoded
    @POST("user/?method=index.getColumnList")
    Call<JsonResult<List<CourseDto>>> getColumnList2(@Field("sdk_token") String sdk_token,
                                                     @Field("sign") String sign,
                                                     @Field("time") String time,
                                                     @Field("column_id") String column_id,
                                                     @Field("is_column") String is_column);

    @FormUrlEncoded
    @POST("user/?method=index.getColumnDetail")
    Call<JsonResult<List<CourseDetailDto>>> getColumnDetail(@Field("sdk_token") String sdk_token,//教材目录
                                                             @Field("sign") String sign,
                                                             @Field("time") String time,
                                                            @Field("column_id") String column_id);

    /**
     * The path routes with ct and ac query parameters instead of method, and neither overload
     * sends sign or time.
     */
    @FormUrlEncoded
    @POST("user/?ct=RmsEvents&ac=event")
    Call<JsonResult<EmptyDto>> RmsEvents(@Field("event_type") String event_type,//事件埋点
                                              @Field("app_type") String app_type,
                                              @Field("client_type") String client_type,
                                              @Field("sdk_token") String sdk_token);

    /**
     * Java picks this overload for six arguments and the one above for four; this one adds ele_id
     * and offset_id to the same URL.
     */
    @FormUrlEncoded
    @POST("user/?ct=RmsEvents&ac=event")
    Call<JsonResult<EmptyDto>> RmsEvents(@Field("event_type") String event_type,//事件埋点
                                          @Field("app_type") String app_type,
                                          @Field("client_type") String client_type,
                                          @Field("sdk_token") String sdk_token,
                                         @Field("ele_id") String ele_id ,
                                          @Field("offset_id") String offset_id );

    @FormUrlEncoded
    @POST("user/?method=user.bindPhone")
    Call<JsonResult<BindPhoneDto>> bindPhone(@Field("phone") String phone,
                                             @Field("code") String code,
                                             @Field("sign") String  sign,
                                             @Field("time") String  time,
                                             @Field("sdk_token") String  sdk_token);

    /**
     * All nine parameters are Strings, so swapping two arguments still compiles but sends each
     * value under the wrong form key.
     */
    @FormUrlEncoded
    @POST("user/?method=user.babyInformation")
    Call<JsonResult<LoginCodeDto>> babyInformation(@Field("column_id") String  column_id,
                                               @Field("age") String  age,
                                               @Field("en_level") String  en_level,
                                               @Field("sdk_token") String  sdk_token,
                                               @Field("uid") String  uid,
                                               @Field("nickname_zh") String  nickname_zh,
                                               @Field("nickname_en") String  nickname_en,
                                               @Field("sign") String  sign,
                                               @Field("time") String  time);

    /**
     * Unlike bindPhone, this sends no sdk_token, so the account is named only by username.
     */
    @FormUrlEncoded
    @POST("user/?method=user.editPwdByPhone")
    Call<JsonResult<LoginCodeDto>> editPwdByPhone(@Field("username") String  username,
                                               @Field("password") String  password,
                                               @Field("code") String  code,
                                               @Field("sign") String  sign,
                                               @Field("time") String  time);

    /**
     * The Java names appid and type differ from the form keys, and the annotation value is what is
     * sent, so the server receives app_id and open_type.
     */
    @FormUrlEncoded
    @POST("user/?method=user.openLogin")
    Call<JsonResult<LoginWXDto>> wxLoginResponse(@Field("auth") String auth,
                                                 @Field("app_id") String appid,
                                                 @Field("open_type") String type,
                                                 @Field("time") String time,
                                                 @Field("sign") String sign);

    @FormUrlEncoded
    @POST("user/?method=user.sdkTokenLogin")
    Call<JsonResult<LoginCodeDto>> TokenLogin(@Field("sdk_token") String sdk_token,
                                              @Field("sign") String sign,
                                              @Field("time") String time);

    /**
     * Adds partner_id to the usual token and signing fields and decodes UrlsDto.
     */
    @FormUrlEncoded
    @POST("user/?method=setting.urls")
    Call<JsonResult<UrlsDto>> urls(@Field("partner_id") String partner_id,
                                   @Field("sdk_token") String sdk_token,
                                   @Field("sign") String sign,
                                   @Field("time") String time);


}
