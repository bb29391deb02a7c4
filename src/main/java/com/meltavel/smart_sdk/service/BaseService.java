package com.meltavel.smart_sdk.service;

import com.meltavel.smart_sdk.callback.ServiceCallback;
import com.meltavel.smart_sdk.networkframe.net.exception.ApiException;

/**
 * Common base of the SDK services.
 */
public class BaseService {

    /**
     * Turns a request failure into an SDK ApiException and reports it through onError.
     */
    public void handlerThrowable(Throwable throwable, ServiceCallback callback) {
        // An exception that is already an ApiException passes through unchanged, so it is never
        // wrapped a second time.
        ApiException apiException = throwable instanceof ApiException
                ? (ApiException) throwable : new ApiException(throwable);
        callback.onError(apiException);
    }
}
