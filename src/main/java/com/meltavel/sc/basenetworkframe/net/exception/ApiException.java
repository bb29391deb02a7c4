/*
 * Wraps a failure cause with a string code; the constructor always attaches an empty ErrorInfo, so
 * errorInfo starts non-null.
 */
package com.meltavel.sc.basenetworkframe.net.exception;

public class ApiException extends Exception {
    public String code;
    public ErrorInfo errorInfo;

    public ApiException(Throwable throwable, String code) {
        super(throwable);
        this.code = code;
        errorInfo = new ErrorInfo();
    }

    public class ErrorInfo{
        public String code;
        public String message;
        public String error_description;
    }
}
