package com.meltavel.sc.basenetworkframe.net.exception;

/**
 * 自定义错误
 */
public interface ErrorType {

    /**
     * 请求成功
     */
    int SUCCESS = 0;
    /**
     * 未知错误
     */
    int UNKNOWN = 1000;
    /**
     * 解析错误
     */
    int PARSE_ERROR = 1001;
    /**
     * 网络错误
     */
    int NETWORK_ERROR = 1002;
    /**
     * 协议错误
     */
    int HTTP_ERROR = 1003;
}
