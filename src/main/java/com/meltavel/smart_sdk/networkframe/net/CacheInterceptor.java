package com.meltavel.smart_sdk.networkframe.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Registered as both an application and a network interceptor. The SDK clients have no
 * okhttp Cache, so there is nothing to serve from cache: it passes the request on unchanged.
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // proceed must be called exactly once; a network interceptor that skips it or calls it
        // twice fails the request.
        return chain.proceed(chain.request());
    }
}
