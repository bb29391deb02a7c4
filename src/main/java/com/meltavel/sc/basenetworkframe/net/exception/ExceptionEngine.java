/*
 * Maps a failure from a network call to an ApiException with code "1003" and a user-facing message
 * in errorInfo. Retrofit HttpExceptions are sorted by status code. Some statuses get fixed text,
 * 400 and 401 take ErrorInfo from the error body, and 401 can also clear SDK info, log out locally
 * and show a toast. Connection, parse and server exception families get fixed text through
 * withMessage, which fills in only what is missing. UnknownHostException and unmatched types build
 * a fresh exception directly.
 */
package com.meltavel.sc.basenetworkframe.net.exception;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.meltavel.sc.baselibrary.utils.GsonUtil;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.smart_sdk.SmartSdk;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionEngine {
    //对应HTTP的状态码
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int NOT_ALLOWED = 405;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_REQUEST = 400;
    private static final int NOT_IMPLEMENTED = 501;
    private static final int UNSUPPORTED_MEDIA_TYPE = 415;

    /**
     * Turns a request failure into an ApiException with code "1003" whose errorInfo carries a
     * message.
     */
    public static ApiException handleException(Throwable e) {
        // Assigned only on the HttpException path; every other branch relies on withMessage or its
        // own code to create the exception.
        ApiException ex = null;
        if (e instanceof HttpException) {
            HttpException httpExc=(HttpException)e;
            try {
                ex = new ApiException(e, "1003");
            }catch (Exception ignored){
               ToastUtils.showNormalLongToast("登录信息已过期，请重新登录。");

            }

              // Worked cases: a 403 leaves message null, so withMessage at the end fills in the
              // network-error text. A 404 with no message gets the not-found text, which
              // withMessage then keeps because it is no longer empty.
              switch (httpExc.code()) {
                case UNAUTHORIZED:
                    try {
                        ex.errorInfo = GsonUtil.changeGsonToBean(httpExc.response().errorBody().string(), ApiException.ErrorInfo.class);
                        // If the body yields no ErrorInfo, the SDK's stored info is cleared and a
                        // fresh exception carrying the expired-login message replaces the current
                        // one.
                        if (ex.errorInfo == null) {
                            SmartSdk.getInstance().getCommonService().cleanAllInfo();
                            ex = new ApiException(e, "1003");
                            ex.errorInfo.message = "登录已过期";
                        }
                          // The local logout and toast happen only while LoginManager still sees
                          // an SDK login and a cached user. logout runs after the SDK clear and
                          // overwrites the cached user entry.
                          if (LoginManager.getInstance().isLogin() ) {
                            System.out.println("-------00------");
                              SmartSdk.getInstance().getCommonService().cleanAllInfo();
                            LoginManager.getInstance().logout();
                              ToastUtils.showNormalLongToast("登录信息已过期，请重新登录。");
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case FORBIDDEN:
                    break;
                case NOT_FOUND:
                    if (TextUtils.isEmpty(ex.errorInfo.message)) {
                        ex.errorInfo.message = "服务器资源未找到，请稍后再试";
                    }
                    break;
                case NOT_ALLOWED:
                    ex.errorInfo.message = "请求方法不被受理";
                    break;
                case NOT_IMPLEMENTED:
                    ex.errorInfo.message = "请求调用的方法未实现";
                    break;
                case INTERNAL_SERVER_ERROR:
                    ex.errorInfo.message = "服务器内部发生了一个未捕获的异常";
                    break;
                case UNSUPPORTED_MEDIA_TYPE:
                    ex.errorInfo.message = "请求媒体类型不被支持";
                    break;
                case BAD_REQUEST:
                    try {
                        // A 400 body is taken as the server's own ErrorInfo; if parsing returns
                        // null, withMessage below gives a fresh one with the network message.
                        ex.errorInfo = GsonUtil.changeGsonToBean(httpExc.response().errorBody().string(), ApiException.ErrorInfo.class);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    break;
                default:
                    ex.errorInfo.message = "网络连接错误,请检查网络设置";
                    break;
            }
            // Every HTTP status, 401 and 403 included, leaves through withMessage, so errorInfo is
            // non-null and has a message unless the body supplied one.
            return withMessage(ex, e, "网络连接错误,请检查网络设置");
        } else if (e instanceof ServerException) {
            // ex is null here, so withMessage builds a new exception holding the server-error
            // text.
            return withMessage(ex, e, "服务器错误，请稍后再试");
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            return withMessage(ex, e, "数据解析错误");
        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof ConnectTimeoutException) {
            return withMessage(ex, e, "网络连接错误,请检查网络设置");
        } else if (e instanceof UnknownHostException){
            // ex is always null on this path, so the branch below always runs. The network being
            // unreachable says nothing of the session, so the SDK login is kept.
            System.out.println("======cuowo===位置："+ex);
            if (ex == null || ex.errorInfo == null) {
                ex = new ApiException(e, "1003");
                ex.errorInfo.message = "域名无法识别";
            }
        }
        else {
            // Catch-all for types not matched above: a fresh exception with the unknown-error
            // message.
            System.out.println("======cuowo==="+(ex == null ? null : ex.errorInfo));
            if (ex == null || ex.errorInfo == null) {
                ex = new ApiException(e, "1003");
                ex.errorInfo.message = "未知错误";
            }
            return ex;
        }
        // Reached only from the UnknownHostException branch, since every other branch returns
        // earlier.
        return ex;
    }

    /**
     * Gives every caller an exception with errorInfo and a message, falling back to the one given.
     */
    private static ApiException withMessage(ApiException ex, Throwable e, String message) {
        // Each step fills one gap in order: a missing exception, then a null errorInfo, then an
        // empty message. A non-empty message already set is never overwritten.
        if (ex == null) ex = new ApiException(e, "1003");
        // ErrorInfo is an inner class, so it has to be created through an ApiException instance.
        if (ex.errorInfo == null) ex.errorInfo = ex.new ErrorInfo();
        if (TextUtils.isEmpty(ex.errorInfo.message)) ex.errorInfo.message = message;
        return ex;
    }

}
