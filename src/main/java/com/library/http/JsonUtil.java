/*
 * Parses JSON through one shared Gson instance, into a single object of a given class or into a
 * list whose element type is built at runtime.
 */
package com.library.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Json解析，基于Gson
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Parses a JSON array into a list of cls.
     */
    public static <T> List<T> getResultList(String json, Class<T> cls) {
        // getParameterized builds the type List of cls, so Gson creates cls elements instead of
        // generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
