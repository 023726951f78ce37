/*
 * Each field is built once from Http.http when Api is first used, and every caller then shares the
 * same proxy instances.
 */
package com.example.teduparent.Api;

import com.library.http.Http;

/**
 * 接口实例，Http.initHttp 之后才能使用（MyApplication.onCreate 里调用）
 */
public class Api {
    public static AuthApi AUTHAPI = Http.http.createApi(AuthApi.class);
    public static HomeApi HOMEAPI = Http.http.createApi(HomeApi.class);
    public static MineApi MINEAPI = Http.http.createApi(MineApi.class);
    public static CourseApi COURSEAPI = Http.http.createApi(CourseApi.class);
}
