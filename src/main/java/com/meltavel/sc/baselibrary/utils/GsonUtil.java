/*
 * Serializes objects to JSON and parses JSON into a given class through one shared Gson instance.
 */
package com.meltavel.sc.baselibrary.utils;

import com.google.gson.Gson;

/**
 * Gson conversions.
 */
public class GsonUtil {

    private static final Gson sGson = new Gson();

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

    public static <T> T changeGsonToBean(String json, Class<T> cls) {
        return sGson.fromJson(json, cls);
    }
}
