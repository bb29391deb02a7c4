package com.meltavel.smart_sdk.callback;

import com.meltavel.smart_sdk.networkframe.net.exception.ApiException;

/**
 * Result of an SDK service call: the JSON of the result, an error, or no permission for the call.
 */
public interface ServiceCallback {
    void onSuccess(String jsonObj);

    void onError(ApiException apiException);

    /**
     * Unlike onError, this carries no exception and no result.
     */
    void onInvalid();
}
