/*
 * Declares the Retrofit requests behind the home and content screens: the home page, sharing,
 * version checks, music, paged lists of guests, open classes and teacher shows, picture books and
 * submitted works, auditions and the AI list. Some server actions are reached through more than
 * one method: index.openClass and index.teacherShow each have several methods that send the same
 * fields but declare different element types. Retrofit reads the declared generic type to decode
 * the reply, so the method chosen decides the DTO. Paging values are passed as Strings, so callers
 * convert numbers before calling.
 */
package com.example.teduparent.Api;

import com.example.teduparent.Dto.AiDto;
import com.example.teduparent.Dto.AuditionDto;
import com.example.teduparent.Dto.BookDetailDto;
import com.example.teduparent.Dto.BookDto;
import com.example.teduparent.Dto.CategoryDto;
import com.example.teduparent.Dto.CultureDto;
import com.example.teduparent.Dto.HomeDto;
import com.example.teduparent.Dto.MeetingGuestsDto;
import com.example.teduparent.Dto.MusicDto;
import com.example.teduparent.Dto.PubulicDto;
import com.example.teduparent.Dto.ShareDto;
import com.example.teduparent.Dto.VersionDto;
import com.library.dto.EmptyDto;
import com.library.http.JsonResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeApi {
    /**
     * The two dataHome overloads are told apart by argument count: three Strings go to index.info
     * with no token, four go to index.index with sdk_token first, and both decode HomeDto.
     */
    @FormUrlEncoded
    @POST("user/?method=index.info")
    Call<JsonResult<HomeDto>> dataHome(@Field("sign") String sign,   @Field("time") String time,@Field("category_id") String   category_id );//首页   游客

    /**
     * Because both overloads take only Strings, calling with three arguments when a token was
     * meant silently selects the guest endpoint instead of failing.
     */
    @FormUrlEncoded
    @POST("user/?method=index.index")
    Call<JsonResult<HomeDto>> dataHome(@Field("sdk_token") String sdk_token,
                                       @Field("sign") String sign,
                                       @Field("time") String time,
                                       @Field("category_id") String category_id);//首页   已登录

    /**
     * Sends an id and type and decodes a ShareDto, whereas share below sends only the token and
     * signing fields and decodes EmptyDto.
     */
    @FormUrlEncoded
    @POST("user/?method=index.shareInfo")
    Call<JsonResult<ShareDto>> shareInfo(@Field("id") String id,
                                         @Field("type") String type,
                                         @Field("sdk_token") String sdk_token,
                                         @Field("sign") String  sign,
                                         @Field("time") String  time);//埋点分享

    @FormUrlEncoded
    @POST("user/?method=user.share")
    Call<JsonResult<EmptyDto>> share(@Field("sdk_token") String sdk_token,
                                       @Field("sign") String  sign,
                                       @Field("time") String  time);//埋点

    /**
     * client=android is fixed in the query string, so origin is the only body field, and no sign
     * or time is sent.
     */
    @FormUrlEncoded
    @POST("user/?method=setting.checkVersion&client=android")
    Call<JsonResult<VersionDto>> checkVersion(@Field("origin") String origin);

    /**
     * Example: page "2" with perPage "10" is sent as page=2 and perPage=10, and the server decides
     * which rows that covers.
     */
    @FormUrlEncoded
    @POST("user/?method=index.musicLists")
    Call<JsonResult<List<MusicDto>>> getMusicList(@Field("sdk_token") String sdk_token,
                                              @Field("sign") String  sign,
                                              @Field("time") String  time,
                                              @Field("type") String  type,
                                              @Field("page") String  page,
                                              @Field("perPage") String  perPage);

    /**
     * Pages with page alone, with no perPage, so the page size is whatever the server uses.
     */
    @FormUrlEncoded
    @POST("user/?method=index.meetingGuests")
    Call<JsonResult<List<MeetingGuestsDto>>> meetingGuests(@Field("type") String type,
                                                             @Field("page") String page,
                                                             @Field("sdk_token") String sdk_token,
                                                             @Field("sign") String  sign,
                                                             @Field("time") String  time);

    /**
     * open2Class, open4Class and openClass all post type, page, sdk_token, sign and time to
     * index.openClass and differ only in decoding the list as CultureDto, HomeDto.ParentStudyBean
     * or PubulicDto.
     */
    @FormUrlEncoded
    @POST("user/?method=index.openClass")
    Call<JsonResult<List<CultureDto>>> open2Class(@Field("type") String type,
                                               @Field("page") String page,
                                               @Field("sdk_token") String sdk_token,
                                               @Field("sign") String  sign,
                                               @Field("time") String  time);

    /**
     * First of four methods on index.teacherShow; the others decode HomeDto.StudyBean, ParentBean
     * or GoDearBean, and teacher2Show is the only one that adds column_id.
     */
    @FormUrlEncoded
    @POST("user/?method=index.teacherShow")
    Call<JsonResult<List<HomeDto.ForeignTeachersBean>>> teacherShow(@Field("type") String type,
                                                                     @Field("page") String page,
                                                                     @Field("sdk_token") String sdk_token,
                                                                     @Field("sign") String  sign,
                                                                     @Field("time") String  time);

    /**
     * Returns a List of CategoryDto and sends no paging fields.
     */
    @FormUrlEncoded
    @POST("user/?method=book.category")
    Call<JsonResult<List<CategoryDto>>> getBookTitle(@Field("sdk_token") String sdk_token,
                                                     @Field("sign") String sign,
                                                     @Field("time") String time);

    /**
     * Filters by category_id and pages with page and perPage; getWorksList below pages the same
     * way without a category and also decodes BookDto items.
     */
    @FormUrlEncoded
    @POST("user/?method=book.list")
    Call<JsonResult<List<BookDto>>> getBookList(@Field("sdk_token") String sdk_token,
                                                @Field("sign") String sign,
                                                @Field("time") String time,
                                                @Field("category_id") String category_id,
                                                @Field("page") String page,
                                                @Field("perPage") String perPage);

    @FormUrlEncoded
    @POST("user/?method=book.works")
    Call<JsonResult<List<BookDto>>> getWorksList(@Field("sdk_token") String sdk_token,
                                                 @Field("sign") String sign,
                                                 @Field("time") String time,
                                                 @Field("page") String page,
                                                 @Field("perPage") String perPage);

    @FormUrlEncoded
    @POST("user/?method=index.openClass")
    Call<JsonResult<List<HomeDto.ParentStudyBean>>> open4Class(@Field("type") String type,
                                                                  @Field("page") String page,
                                                                  @Field("sdk_token") String sdk_token,
                                                                  @Field("sign") String  sign,
                                                                  @Field("time") String  time);

    @FormUrlEncoded
    @POST("user/?method=index.openClass")
    Call<JsonResult<List<PubulicDto>>> openClass(@Field("type") String type,
                                                 @Field("page") String page,
                                                 @Field("sdk_token") String sdk_token,
                                                 @Field("sign") String  sign,
                                                 @Field("time") String  time);

    /**
     * Sends one class_hour_id and decodes a List of EmptyDto, while AuditionList below takes no id
     * and decodes AuditionDto items.
     */
    @FormUrlEncoded
    @POST("user/?method=index.applyAudition")
    Call<JsonResult<List<EmptyDto>>> applyAudition(@Field("sdk_token") String sdk_token,
                                                 @Field("sign") String sign,
                                                 @Field("time") String time,
                                                @Field("class_hour_id") String class_hour_id);

    @FormUrlEncoded
    @POST("user/?method=index.applyAuditionList")
    Call<JsonResult<List<AuditionDto>>> AuditionList(@Field("sdk_token") String sdk_token,
                                                 @Field("sign") String sign,
                                                 @Field("time") String time);

    /**
     * Fetches a single book by book_id into BookDetailDto, and submitWorks takes the same kind of
     * book_id.
     */
    @FormUrlEncoded
    @POST("user/?method=book.detail")
    Call<JsonResult<BookDetailDto>> getBookDetail(@Field("sdk_token") String sdk_token,
                                                  @Field("sign") String sign,
                                                  @Field("time") String time,
                                                  @Field("book_id") String book_id);

    /**
     * answer is one String field, so a structured answer has to be turned into text by the caller,
     * and the reply payload is a String.
     */
    @FormUrlEncoded
    @POST("user/?method=book.submitWorks")
    Call<JsonResult<String>> submitWorks(@Field("sdk_token") String sdk_token,
                                         @Field("sign") String sign,
                                         @Field("time") String time,
                                         @Field("book_id") String book_id,
                                         @Field("answer") String answer);

    @FormUrlEncoded
    @POST("user/?method=index.teacherShow")
    Call<JsonResult<List<HomeDto.StudyBean>>> teacher4Show(@Field("type") String type,
                                                              @Field("page") String page,
                                                              @Field("sdk_token") String sdk_token,
                                                              @Field("sign") String  sign,
                                                              @Field("time") String  time);

    @FormUrlEncoded
    @POST("user/?method=index.teacherShow")
    Call<JsonResult<List<HomeDto.ParentBean>>>teacher3Show(@Field("type") String type,
                                                              @Field("page") String page,
                                                              @Field("sdk_token") String sdk_token,
                                                              @Field("sign") String  sign,
                                                              @Field("time") String  time);

    /**
     * column_id is appended after time, so this variant takes six arguments where the other
     * teacherShow methods take five.
     */
    @FormUrlEncoded
    @POST("user/?method=index.teacherShow")
    Call<JsonResult<List<HomeDto.GoDearBean>>> teacher2Show(@Field("type") String type,
                                                                  @Field("page") String page,
                                                                  @Field("sdk_token") String sdk_token,
                                                                  @Field("sign") String  sign,
                                                                  @Field("time") String  time,
                                                            @Field("column_id") String  column_id);

    /**
     * Sends just sign and time, with no sdk_token or paging, and decodes a List of AiDto.
     */
    @FormUrlEncoded
    @POST("user/?method=class.getAiList")
    Call<JsonResult<List<AiDto>>> getAiList(@Field("sign") String  sign,
                                            @Field("time") String  time);

}
