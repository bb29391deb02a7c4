/*
 * Builds Retrofit service proxies whose OkHttp clients add headers according to login state before
 * each request goes out. There are three kinds of client. The generic client is created once and
 * signs requests with the stored session token. A tagged client is built for each createApi call
 * and picks a per-component token by mapping its tag to a system code. The default client sends no
 * Authorization header but keeps any x-user-token the server returns. Every client shares one
 * logging interceptor that masks credential headers, one cache interceptor and the same timeouts,
 * and every base URL is passed through hostOf first.
 */
package com.meltavel.smart_sdk.networkframe.net.rx;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meltavel.smart_sdk.SmartSdk;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.CommonBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.SessionEntity;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.TenantSystemListBean;
import com.meltavel.smart_sdk.networkframe.helper.SmartSdkSpHelper;
import com.meltavel.smart_sdk.networkframe.net.CacheInterceptor;
import com.meltavel.smart_sdk.networkframe.net.converter.DecodeConverterFactory;
import com.meltavel.smart_sdk.service.common.CommonService;
import com.meltavel.sc.baselibrary.utils.FraCommUtil;
import com.meltavel.sc.baselibrary.utils.LogUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RxService {
    /**
     * Connect timeout in seconds for every client built here.
     */
    private static final int TIMEOUT_CONNECTION = 10;
    /**
     * Read and write timeout in seconds; both use this same value.
     */
    private static final int TIMEOUT_READ = 20;
    /**
     * Singleton reference; all factory methods are static and the class has no instance fields, so
     * the object carries no state of its own.
     */
    private static RxService instance;
    /**
     * The generic client, built on the first genericClient call and reused by every
     * createApi(clazz, baseUrl) after that.
     */
    private static OkHttpClient httpClient;
    /**
     * At BODY level each request and response header and body is logged line by line, and each
     * line goes through maskCredentialHeader before the default logger prints it.
     */
    private static final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(maskCredentialHeader(message));
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);
    /**
     * One CacheInterceptor instance is registered on every client, both as an application
     * interceptor and as a network interceptor.
     */
    private static CacheInterceptor cacheInterceptor = new CacheInterceptor();

    /**
     * Overwritten by every getOkHttpClient or getOkHttpClientNew call, so it refers only to the
     * most recently built tagged client.
     */
    private static OkHttpClient httpClientTag;
    /**
     * Replaced on every getDefaultClient call.
     */
    private static OkHttpClient httpClientDefault;

    /**
     * Creates the singleton under a class lock; the second null check stops two threads that both
     * passed the first check from each creating an instance.
     */
    public static RxService getInstance() {
        if (instance == null) {
            synchronized (RxService.class) {
                if (instance == null) {
                    instance = new RxService();
                }
            }
        }
        return instance;
    }

    /**
     * The system property api.host (e.g. http://127.0.0.1:8765), when set, replaces the scheme, host
     * and port of every base URL and keeps its path; unset, the URL stays as given.
     */
    public static String hostOf(String baseUrl) {
        String apiHost = System.getProperty("api.host");
        if (TextUtils.isEmpty(apiHost)) {
            return baseUrl;
        }
        HttpUrl url = HttpUrl.parse(baseUrl);
        HttpUrl to = HttpUrl.parse(apiHost);
        // Only the scheme, host and port are swapped, so a base URL whose path is /api/ keeps
        // /api/ and takes the rest from api.host.
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    /**
     * Each call builds a new Retrofit on top of the shared generic client, decoding bodies with
     * Gson through DecodeConverterFactory and adapting calls to RxJava types.
     */
    public static <T> T createApi(final Class<T> clazz, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(DecodeConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(genericClient())
                .baseUrl(hostOf(baseUrl))
                .build();
        return retrofit.create(clazz);
    }

    /**
     * 为同一个baseurl，设置个性化的header，用于区分不同组件
     *
     * @param clazz    service class
     * @param baseUrl  http url
     * @param serviceTag //同一个baseurl,为不同的请求tag加不同的请求头；如 CHARGE_COMPONENT，DEVICES_COMPONENT
     * @param <T>      service
     */
    public static <T> T createApi(final Class<T> clazz, String baseUrl, final String serviceTag) {
        // The SDK version type chooses the token source: "login_verison_new" selects
        // getOkHttpClientNew, which reads sessions from the CommonBean map, and any other value
        // selects getOkHttpClient, which reads the stored tenant map; either way a new client is
        // built for this service.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(DecodeConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(SmartSdk.getInstance().getVerisonType() == "login_verison_new" ? getOkHttpClientNew(serviceTag) : getOkHttpClient(serviceTag))
                .baseUrl(hostOf(baseUrl))
                .build();
        return retrofit.create(clazz);
    }

    /**
     * 请求时不携带token,HttpLoggingInterceptor日志打印
     */
    public static <T> T createApiDefault(final Class<T> clazz, String baseUrl) {
        // Unlike the other factories, this one gets a freshly built client on each call, because
        // getDefaultClient never reuses httpClientDefault.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(DecodeConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getDefaultClient())
                .baseUrl(hostOf(baseUrl))
                .build();
        return retrofit.create(clazz);
    }

    /**
     * 请求不携带token，并保存响应中的x-user-token
     */
    public static OkHttpClient getDefaultClient() {
        httpClientDefault = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = null;

                        // When logged in, only the User-Agent is replaced; this client never adds
                        // Authorization, app_id or client_id.
                        if (CommonService.getInstance().isLogin()) {
                            request = chain.request().newBuilder()
                                    .removeHeader("User-Agent")
                                    .addHeader("User-Agent", getUserAgent())
                                    .build();
                        } else {
                            request = chain.request().newBuilder()
                                    .build();
                        }

                        //拦截响应
                        Response response = chain.proceed(request);
                        // A non-empty x-user-token header is written both through SmartSdkSpHelper
                        // and onto the SDK's CommonBean, so code reading either source sees the
                        // new value; the header is read again for each use instead of being held
                        // in a local.
                        if (!TextUtils.isEmpty(response.header("x-user-token"))) {
                            // Only the arrival of the token is logged, never its value.
                            LogUtils.e("token  ------> received");
                            SmartSdkSpHelper.saveXUserToken(response.header("x-user-token"));
                            SmartSdk.getInstance().getCommonBean().setxUserToken(response.header("x-user-token"));
                        }

                        return response;
                    }
                })
                .addInterceptor(interceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(cacheInterceptor)
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        return httpClientDefault;
    }

    /**
     * The tag is captured when the client is built, but the session is looked up in the CommonBean
     * map on every request, so sessions stored after this client was created still apply to later
     * calls.
     */
    private static OkHttpClient getOkHttpClientNew(final String tag) {
        httpClientTag = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                                    @Override
                                    public Response intercept(Chain chain) throws IOException {
                                        Request request = null;
                                        Map<String, CommonBean.AppKeyInfoBean> tokenMap = SmartSdk.getInstance().getCommonBean().getMap();
                                        SessionEntity tokenBean = null;//服务未增加，tokenBean为null
                                        // Each known tag maps to one system code, for example
                                        // DEVICES_COMPONENT to FMP and CHARGE_COMPONENT to BPP; a
                                        // tag matching no branch leaves tokenBean null.
                                        if (DEVICES_COMPONENT.equals(tag)) {
                                            // The null check on the map entry keeps getSession
                                            // from being called on a code the map does not hold;
                                            // that case also leaves tokenBean null.
                                            tokenBean = tokenMap.get("FMP") == null ? null : tokenMap.get("FMP").getSession();
                                        } else if (CHARGE_COMPONENT.equals(tag)) {
                                            tokenBean = tokenMap.get("BPP") == null ? null : tokenMap.get("BPP").getSession();
                                        } else if (BASIC_PROPERTY_COMPONENT.equals(tag)) {
                                            tokenBean = tokenMap.get("PMS") == null ? null : tokenMap.get("PMS").getSession();
                                        } else if (RN_NET_TOKEN_GSP.equals(tag)) {
                                            tokenBean = tokenMap.get("GSP") == null ? null : tokenMap.get("GSP").getSession();
                                        } else if (RN_NET_TOKEN_PBP.equals(tag)) {
                                            tokenBean = tokenMap.get("PBP") == null ? null : tokenMap.get("PBP").getSession();
                                        } else if (NET_TOKEN_EGS.equals(tag)) {
                                            tokenBean = tokenMap.get("EGS") == null ? null : tokenMap.get("EGS").getSession();
                                        } else if (NET_TOKEN_TSP.equals(tag)) {
                                            tokenBean = tokenMap.get("TSP") == null ? null : tokenMap.get("TSP").getSession();
                                        } else if (NET_TOKEN_CSP.equals(tag)) {
                                            tokenBean = tokenMap.get("CSP") == null ? null : tokenMap.get("CSP").getSession();
                                        } else if (NET_TOKEN_ESS.equals(tag)) {
                                            tokenBean = tokenMap.get("ESS") == null ? null : tokenMap.get("ESS").getSession();
                                        } else if (NET_TOKEN_LSS.equals(tag)) {
                                            tokenBean = tokenMap.get("LSS") == null ? null : tokenMap.get("LSS").getSession();
                                        }


                                        // With a session whose token type is T and access token is
                                        // A, the header reads "T A"; with no session it is sent as
                                        // an empty string, and when logged out the request goes on
                                        // with no added headers.
                                        if (CommonService.getInstance().isLogin()) {

                                            request = chain.request().newBuilder()
                                                    .addHeader("Authorization",
                                                            tokenBean != null ? (tokenBean.getToken_type() + " " + tokenBean.getAccess_token()) : "")
                                                    .addHeader("app_id", "prop-pro-android")
                                                    .addHeader("client_id", FraCommUtil.getUniqueID())
                                                    .removeHeader("User-Agent")
                                                    .addHeader("User-Agent", getUserAgent())
                                                    .build();
                                        } else {
                                            request = chain.request().newBuilder()
                                                    .build();
                                        }
                                        return chain.proceed(request);
                                    }
                                }
                )
                .addInterceptor(interceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(cacheInterceptor)
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        return httpClientTag;
    }

    /**
     * Uses the same tag-to-code mapping as getOkHttpClientNew, but the entries come from
     * SmartSdkSpHelper.getUserTenantMapInstance(), read again on every request, and the token
     * fields are read straight off the ItemsBean.
     */
    private static OkHttpClient getOkHttpClient(final String tag) {
        httpClientTag = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = null;

                        Map<String, TenantSystemListBean.ItemsBean> tokenMap = SmartSdkSpHelper.getUserTenantMapInstance();

                        TenantSystemListBean.ItemsBean tokenBean = null;
                        // A code missing from the tenant map gives a null tokenBean, and then a
                        // logged-in request carries an empty Authorization value.
                        if (DEVICES_COMPONENT.equals(tag)) {
                            tokenBean = tokenMap.get("FMP");
                        } else if (CHARGE_COMPONENT.equals(tag)) {
                            tokenBean = tokenMap.get("BPP");
                        } else if (BASIC_PROPERTY_COMPONENT.equals(tag)) {
                            tokenBean = tokenMap.get("PMS");
                        } else if (RN_NET_TOKEN_GSP.equals(tag)) {
                            tokenBean = tokenMap.get("GSP");
                        } else if (RN_NET_TOKEN_PBP.equals(tag)) {
                            tokenBean = tokenMap.get("PBP");
                        } else if (NET_TOKEN_EGS.equals(tag)) {
                            tokenBean = tokenMap.get("EGS");
                        } else if (NET_TOKEN_TSP.equals(tag)) {
                            tokenBean = tokenMap.get("TSP");
                        } else if (NET_TOKEN_CSP.equals(tag)) {
                            tokenBean = tokenMap.get("CSP");
                        } else if (NET_TOKEN_ESS.equals(tag)) {
                            tokenBean = tokenMap.get("ESS");
                        } else if (NET_TOKEN_LSS.equals(tag)) {
                            tokenBean = tokenMap.get("LSS");
                        }


                        if (CommonService.getInstance().isLogin()) {

                            request = chain.request().newBuilder()
                                    .addHeader("Authorization",
                                            tokenBean != null ? (tokenBean.token_type + " " + tokenBean.access_token) : "")
                                    .addHeader("app_id", "prop-pro-android")
                                    .addHeader("client_id", FraCommUtil.getUniqueID())
                                    .removeHeader("User-Agent")
                                    .addHeader("User-Agent", getUserAgent())
                                    .build();
                        } else {
                            request = chain.request().newBuilder()
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(interceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(cacheInterceptor)
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        return httpClientTag;
    }

    public static OkHttpClient genericClient() {
        // Built only when the field is null; later calls return the same client and its
        // interceptors.
        if (httpClient == null) {
            httpClient =
                    new OkHttpClient.Builder()
                            .addInterceptor(
                                    new Interceptor() {
                                        @Override
                                        public Response intercept(Chain chain)
                                                throws IOException {
                                            Request request = null;

                                            if (CommonService.getInstance().isLogin()) {

                                                // The token type and access token are read from
                                                // SmartSdkSpHelper on each request, so values stored
                                                // after a new login are used without rebuilding the
                                                // client.
                                                request = chain.request().newBuilder()
                                                        .addHeader("Authorization",
                                                                SmartSdkSpHelper.getSessionTokenType() + " " + SmartSdkSpHelper.getSessionAccessToken())
                                                        .addHeader("app_id", "prop-pro-android")
                                                        .addHeader("client_id", FraCommUtil.getUniqueID())
                                                        .removeHeader("User-Agent")
                                                        .addHeader("User-Agent", getUserAgent())
                                                        .build();
                                            } else {
                                                request = chain.request().newBuilder()
                                                        .build();
                                            }
                                            return chain.proceed(request);
                                        }
                                    }
                            )
                            .addInterceptor(interceptor)
                            .addNetworkInterceptor(cacheInterceptor)
                            .addInterceptor(cacheInterceptor)
                            .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .build();
            return httpClient;
        }

        return httpClient;
    }


    /**
     * HttpLoggingInterceptor logs each header as a "Name: value" line. When the text before the
     * first colon, trimmed and compared without case, is Authorization or x-user-token, the value
     * is replaced by a fixed mask and the name keeps its logged case, so "authorization: T A"
     * comes out as "authorization: " followed by the mask. A null line, a line without a colon and
     * a line that starts with a colon all pass unchanged.
     */
    private static String maskCredentialHeader(String message) {
        if (message != null) {
            int colon = message.indexOf(':');
            if (colon > 0) {
                String name = message.substring(0, colon).trim();
                if ("Authorization".equalsIgnoreCase(name) || "x-user-token".equalsIgnoreCase(name)) {
                    return name + ": ██";
                }
            }
        }
        return message;
    }

    // Escapes characters outside printable ASCII so the value is a valid header
    private static String getUserAgent() {
        // The platform http.agent property supplies the raw value, which is read again on every
        // call.
        String userAgent = System.getProperty("http.agent");
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * serviceTag values for createApi; the tagged clients turn each one into the system code used
     * to pick its token.
     */
    public static final String NET_TOKEN_EGS = "component_egs";
    public static final String NET_TOKEN_TSP = "component_tsp";
    public static final String NET_TOKEN_CSP = "component_csp";
    /**
     * This tag and NET_TOKEN_LSS are spelled the same as the system codes they map to.
     */
    public static final String NET_TOKEN_ESS = "ESS";
    public static final String NET_TOKEN_LSS = "LSS";
    public static final String DEVICES_COMPONENT = "devicescomponent";
    public static final String CHARGE_COMPONENT = "chargecomponent";
    public static final String BASIC_PROPERTY_COMPONENT = "basicpropertycomponent";
    public static final String RN_NET_TOKEN_PBP = "rncomponent_pbp";
    public static final String RN_NET_TOKEN_GSP = "rncomponent_gsp";
    /**
     * Neither tagged client has a branch for this tag, so a logged-in request made with it carries
     * an empty Authorization value.
     */
    public static final String WORKORDER_COMPONENT = "workordercomponent";
}
