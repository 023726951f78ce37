/*
 * Declares the Retrofit requests for a class session: board data, configuration lists and class
 * info keyed by class_hour_id, and a temporary credential fetch. Each returns a Call that sends
 * nothing until the caller executes or enqueues it.
 */
package com.example.teduparent.Api;

import com.example.teduparent.Dto.ClassInfoDto;
import com.example.teduparent.Dto.CredDto;
import com.example.teduparent.Dto.StudentQuanxianDto;
import com.library.http.JsonResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CourseApi {
    /**
     * fk is sent as given and the payload comes back as a raw String, so any structure inside it
     * has to be parsed by the caller.
     */
    @FormUrlEncoded
    @POST("user/?method=setting.frontEventGet")
    Call<JsonResult<String>> getBoardData(@Field("fk") String fk,
                                               @Field("sdk_token") String sdk_token,
                                               @Field("sign") String sign,
                                               @Field("time") String time);

    @FormUrlEncoded
    @POST("user/?method=class.configList")
    Call<JsonResult<List<StudentQuanxianDto>>> getClassConfigList(@Field("class_hour_id") String class_hour_id,
                                          @Field("sign") String sign,
                                          @Field("sdk_token") String sdk_token,
                                          @Field("time") String time);

    @FormUrlEncoded
    @POST("user/?method=class.infoList")
    Call<JsonResult<ClassInfoDto>> getClassInfo(@Field("class_hour_id") String class_hour_id,
                                          @Field("sdk_token") String sdk_token,
                                          @Field("sign") String sign,
                                          @Field("time") String time,
                                          @Field("role") String role);

    /**
     * Same class.infoList action as getClassInfo without the role field, and both decode
     * ClassInfoDto.
     */
    @FormUrlEncoded
    @POST("user/?method=class.infoList")
    Call<JsonResult<ClassInfoDto>> getClassInfo2(@Field("class_hour_id") String class_hour_id,
                                                @Field("sdk_token") String sdk_token,
                                                @Field("sign") String sign,
                                                @Field("time") String time);

    @POST("user/?ct=Token&ac=getQCTempToken")
    Call<JsonResult<CredDto>> getDataRecord();
}
