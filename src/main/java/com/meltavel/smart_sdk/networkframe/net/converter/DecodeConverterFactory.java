/*
 * Converter factory that hands both directions to a GsonConverterFactory built from the supplied
 * Gson, with no decoding step of its own.
 */
package com.meltavel.smart_sdk.networkframe.net.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads response bodies and writes @Body request bodies as plain JSON with the given Gson.
 */
public class DecodeConverterFactory extends Converter.Factory {
    private final GsonConverterFactory gsonConverterFactory;

    /**
     * The constructor is private, so instances come only from create.
     */
    private DecodeConverterFactory(Gson gson) {
        gsonConverterFactory = GsonConverterFactory.create(gson);
    }

    public static DecodeConverterFactory create(Gson gson) {
        return new DecodeConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The Gson factory returns a converter for every type, so once this factory is registered,
        // Retrofit never consults converter factories added after it.
        return gsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies go through the same Gson, so its settings shape both what is sent and
        // what is read.
        return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
