/*
 * Declares the Retrofit requests behind the user's own area: the settings summary, reading and
 * updating the child profile, messages, base lists, delivery addresses, integral records, the
 * integral market and exchange, and course consumption. Every method is a form-encoded POST that
 * sends sdk_token, sign and time plus the fields of its action. Two pairs share one action:
 * updateBabyInformation and updateBabyInformation2 differ in the fields sent, and integralGet and
 * integralLose differ only in the reply type.
 */
package com.example.teduparent.Api;

import com.example.teduparent.Dto.AddressDto;
import com.example.teduparent.Dto.ExchangeDto;
import com.example.teduparent.Dto.GetDto;
import com.example.teduparent.Dto.GoodsDto;
import com.example.teduparent.Dto.InfoDto;
import com.example.teduparent.Dto.LastDto;
import com.example.teduparent.Dto.LoseDto;
import com.example.teduparent.Dto.MessageDto;
import com.example.teduparent.Dto.MineDto;
import com.library.dto.EmptyDto;
import com.library.http.JsonResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MineApi {
    /**
     * Takes only the token and signing fields and decodes MineDto.
     */
    @FormUrlEncoded
    @POST("user/?method=setting.index")
    Call<JsonResult<MineDto>> mine(@Field("sdk_token") String sdk_token,
                                   @Field("sign") String sign,
                                   @Field("time") String time);

    /**
     * Names the child by uid, the same field that both updateBabyInformation methods send.
     */
    @FormUrlEncoded
    @POST("user/?method=user.childrenInfo")
    Call<JsonResult<InfoDto>> childrenInfo(@Field("uid") String uid,
                                           @Field("sdk_token") String  sdk_token,
                                           @Field("sign") String  sign,
                                           @Field("time") String  time);

    /**
     * Sends the full set of editable profile fields in one request; six String parameters come
     * before the token, so argument order has to follow the declaration exactly.
     */
    @FormUrlEncoded
    @POST("user/?method=user.updateBabyInformation")
    Call<JsonResult<InfoDto>> updateBabyInformation(@Field("uid") String uid,
                                                    @Field("nickname_zh") String nickname_zh,
                                                    @Field("nickname_en") String nickname_en,
                                                    @Field("en_level") String en_level,
                                                    @Field("sex") String sex,
                                                    @Field("headimgurl") String headimgurl,
                                                    @Field("sdk_token") String  sdk_token,
                                                    @Field("sign") String  sign,
                                                    @Field("time") String  time);

    /**
     * Same action as updateBabyInformation, but sends uid and column_id in place of the profile
     * fields and decodes the same InfoDto.
     */
    @FormUrlEncoded
    @POST("user/?method=user.updateBabyInformation")
    Call<JsonResult<InfoDto>> updateBabyInformation2(@Field("uid") String uid,
                                                    @Field("column_id") String  column_id,
                                                    @Field("sdk_token") String  sdk_token,
                                                    @Field("sign") String  sign,
                                                    @Field("time") String  time);

    /**
     * Returns the messages as a list, and setMessage below takes a single msg_id with a status.
     */
    @FormUrlEncoded
    @POST("user/?method=setting.messageList")
    Call<JsonResult<List<MessageDto>>> messageList(@Field("sdk_token") String sdk_token,
                                           @Field("sign") String sign,
                                           @Field("time") String time);

    /**
     * msg_id and status are sent as given and the reply decodes into a List of EmptyDto.
     */
    @FormUrlEncoded
    @POST("user/?method=setting.setMessage")
    Call<JsonResult<List<EmptyDto>>> setMessage(@Field("msg_id") String msg_id,
                                                  @Field("status") String status,
                                                  @Field("sdk_token") String sdk_token,
                                                  @Field("sign") String sign,
                                                  @Field("time") String time);

    /**
     * The payload for the given type is a plain List of String values rather than DTOs.
     */
    @FormUrlEncoded
    @POST("user/?method=setting.getList")
    Call<JsonResult<List<String>>> getBaseList(@Field("type") String type,
                                             @Field("sdk_token") String sdk_token,
                                             @Field("sign") String sign,
                                             @Field("time") String time);

    //--------地址------------------------------------------------------------------------------------
    @FormUrlEncoded
    @POST("user/?method=user.addressList")
    Call<JsonResult<List<AddressDto>>> addressList(@Field("sdk_token") String sdk_token,
                                                @Field("sign") String sign,
                                                @Field("time") String time);

    /**
     * Sends the address id as given and decodes a String payload.
     */
    @FormUrlEncoded
    @POST("user/?method=user.addressDel")
    Call<JsonResult<String>> addressDel(@Field("sdk_token") String sdk_token,
                                        @Field("sign") String sign,
                                        @Field("time") String time,
                                        @Field("id") String id);

    /**
     * Seven address fields follow the signing trio, and is_default is a String, so the flag is
     * sent in whatever text the caller passes.
     */
    @FormUrlEncoded
    @POST("user/?method=user.addressAdd")
    Call<JsonResult<String>> addressAdd(@Field("sdk_token") String sdk_token,
                                        @Field("sign") String sign,
                                        @Field("time") String time,
                                        @Field("consignee") String consignee,
                                        @Field("phone") String phone,
                                        @Field("province") String province,
                                        @Field("city") String city,
                                        @Field("area") String area,
                                        @Field("address") String address,
                                        @Field("is_default") String is_default);

    /**
     * Same fields in the same order as addressAdd with id appended last, so turning an add call
     * into an update only means adding the trailing id.
     */
    @FormUrlEncoded
    @POST("user/?method=user.addressUpdate")
    Call<JsonResult<String>> addressUpdate(@Field("sdk_token") String sdk_token,
                                        @Field("sign") String sign,
                                        @Field("time") String time,
                                        @Field("consignee") String consignee,
                                        @Field("phone") String phone,
                                        @Field("province") String province,
                                        @Field("city") String city,
                                        @Field("area") String area,
                                        @Field("address") String address,
                                        @Field("is_default") String is_default,
                                           @Field("id") String id);
    //---------------------------------------------------------------------------------------------

    //-------------积分-----------------------------------------------------------------------------
    @FormUrlEncoded
    @POST("user/?method=user.integralDetailed")
    Call<JsonResult<List<GetDto>>> integralGet(@Field("sdk_token") String sdk_token,
                                               @Field("sign") String sign,
                                               @Field("time") String time,
                                               @Field("type") String type);

    /**
     * Same action and fields as integralGet; whether the reply is decoded as LoseDto or GetDto
     * items depends on which method is called, not on the type value sent.
     */
    @FormUrlEncoded
    @POST("user/?method=user.integralDetailed")
    Call<JsonResult<List<LoseDto>>> integralLose(@Field("sdk_token") String sdk_token,
                                               @Field("sign") String sign,
                                               @Field("time") String time,
                                               @Field("type") String type);

    /**
     * Sends an address_id and an integral_item_id together with the signing fields and decodes one
     * ExchangeDto.
     */
    @FormUrlEncoded
    @POST("user/?method=user.exchange")
    Call<JsonResult<ExchangeDto>> exchange(@Field("sdk_token") String sdk_token,
                                           @Field("sign") String sign,
                                           @Field("time") String time,
                                           @Field("address_id") String address_id,
                                           @Field("integral_item_id") String integral_item_id);

    /**
     * Decodes a single GoodsDto rather than a list.
     */
    @FormUrlEncoded
    @POST("user/?method=user.market")
    Call<JsonResult<GoodsDto>> market(@Field("sdk_token") String sdk_token,
                                      @Field("sign") String sign,
                                      @Field("time") String time);
    //---------------------------------------------------------------------------------------------
    @FormUrlEncoded
    @POST("user/?method=index.courseConsume")
    Call<JsonResult<List<LastDto>>> courseConsume(@Field("sdk_token") String sdk_token,
                                           @Field("sign") String sign,
                                           @Field("time") String time);
}
