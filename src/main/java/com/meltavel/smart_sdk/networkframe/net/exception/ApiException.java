package com.meltavel.smart_sdk.networkframe.net.exception;

import com.google.gson.Gson;

import retrofit2.HttpException;

/**
 * SDK request error. errorInfo is never null: code is the HTTP status (-1 when there was no HTTP
 * response) and error the server's "error" text or the failure message.
 */
public class ApiException extends Exception {
    public ErrorInfo errorInfo = new ErrorInfo();

    public ApiException() {
    }

    /**
     * Fills errorInfo from a failure. An HTTP error body of the form {"error": "..."} gives the
     * error text.
     */
    public ApiException(Throwable throwable) {
        super(throwable);
        // Defaults first, so a failure with no HTTP response, such as a timeout, still has code -1
        // and the throwable's message.
        errorInfo.code = -1;
        errorInfo.error = throwable.getMessage();
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            errorInfo.code = httpException.code();
            try {
                // The error body can be read only once, and a null response or body throws here;
                // the catch then keeps the HTTP message.
                ErrorInfo body = new Gson().fromJson(httpException.response().errorBody().string(), ErrorInfo.class);
                if (body != null && body.error != null) {
                    errorInfo.error = body.error;
                }
            } catch (Exception e) {
                // not a JSON error body: keep the HTTP message
            }
        }
    }

    public static class ErrorInfo {
        public int code;
        public String error;
    }
}
