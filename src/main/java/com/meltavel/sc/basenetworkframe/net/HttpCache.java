/*
 * Builds an OkHttp disk cache, capped at 50 MB, in the data/NetCache folder under the app's cache
 * directory.
 */
package com.meltavel.sc.basenetworkframe.net;

import com.meltavel.sc.baselibrary.app.FraApplication;

import java.io.File;

import okhttp3.Cache;

public class HttpCache {
    private static final int HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 50 * 1024 * 1024;//50MB

    /**
     * Each call returns a new Cache object over the same directory.
     */
    public static Cache getCache() {
        return new Cache(new File(FraApplication.appContext.getCacheDir().getAbsolutePath() + File.separator + "data/NetCache")
                , HTTP_RESPONSE_DISK_CACHE_MAX_SIZE);
    }
}
