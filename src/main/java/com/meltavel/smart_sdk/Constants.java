/*
 * Holds the SDK's shared string constants. For each of the debug, beta and release builds it
 * defines a build type, a display name, and the base API, root and image upload addresses, each
 * paired with an _OLD variant. It also defines the client codes, the two login version flags read
 * by SmartSdk, and short keys for the per-business tokens. Everything is a compile-time interface
 * constant, so every user sees the same values.
 */
package com.meltavel.smart_sdk;

public interface Constants {
    String APP_ROOT_PATH="SQBJ";
    /**
     * This is built from APP_ROOT_PATH, so it resolves to "/SQBJ/log/" and follows any change to
     * the root name.
     */
    String APP_ERROR_LOG="/"+APP_ROOT_PATH+"/log/";
    /**
     * Debug
     */
    String BUILD_TYPE_DEBUG = "debug";
    /**
     * Each _OLD build type and name repeats its current value ("debug" and "SIT" here), so either
     * set matches the same build string.
     */
    String BUILD_TYPE_DEBUG_OLD = "debug";
    String BUILD_TYPE_DEBUG_NAME = "SIT";
    String BUILD_TYPE_DEBUG_NAME_OLD = "SIT";

    String BASE_URL_DEBUG = "https://sit.backend.example/pro_app_api/";
    String BASE_URL_DEBUG_OLD = "https://sit.backend.example/pro_app_api/";

    /**
     * In debug and beta, the current root host differs from its _OLD root host, while the base API
     * and upload addresses of both variants are identical.
     */
    String ROOT_URL_DEBUG = "https://sit2.backend.example/";
    String ROOT_URL_DEBUG_OLD = "https://sit.backend.example/";

    String BASE_URL_IMAGE_DEBUG =  "http://sit.backend.example/proAppApi/oss/upload";
    String BASE_URL_IMAGE_DEBUG_OLD = "http://sit.backend.example/proAppApi/oss/upload";


    /**
     * Beta
     */
    String BUILD_TYPE_BETA = "beta";
    String BUILD_TYPE_BETA_NAME = "UAT";
    String BUILD_TYPE_BETA_OLD = "beta";
    String BUILD_TYPE_BETA_NAME_OLD = "UAT";

    String BASE_URL_BETA = "https://uat.backend.example/pro_app_api/";
    String BASE_URL_BETA_OLD = "https://uat.backend.example/pro_app_api/";

    String ROOT_URL_BETA = "https://uat2.backend.example/";
    String ROOT_URL_BETA_OLD = "https://uat.backend.example/";
    
    String BASE_URL_IMAGE_BETA = "http://uat.backend.example/proAppApi/oss/upload";
    String BASE_URL_IMAGE_BETA_OLD = "http://uat.backend.example/proAppApi/oss/upload";



    /**
     * Release
     */
    String BUILD_TYPE_RELEASE = "release";
    String BUILD_TYPE_RELEASE_NAME = "PROD";
    String BUILD_TYPE_RELEASE_OLD = "release";
    String BUILD_TYPE_RELEASE_NAME_OLD = "PROD";

    String BASE_URL_RELEASE = "https://prod.backend.example/pro_app_api/";
    /**
     * In release, every address differs from its _OLD partner: the _OLD host omits the environment
     * part of the host name.
     */
    String BASE_URL_RELEASE_OLD = "https://backend.example/pro_app_api/";

    String ROOT_URL_RELEASE = "https://prod.backend.example/";
    String ROOT_URL_RELEASE_OLD = "https://backend.example/";

    /**
     * The upload addresses have no trailing slash, unlike the base API and root addresses.
     */
    String BASE_URL_IMAGE_RELEASE = "https://prod.backend.example/proAppApi/oss/upload";
    String BASE_URL_IMAGE_RELEASE_OLD = "https://backend.example/proAppApi/oss/upload";



    /**
     * 客户端标记
     */
    String CLIENT_CODE_MAINSIAPPB = "MAINSIAPPB";//物业app
    String CLIENT_CODE_MAINAPPB = "MAINAPPB";
    String CLIENT_CODE_MIPDAAPP = "MIPDAAPP";//物业保安
    String CLIENT_CODE_MIPOSAPP = "MIPOSAPP";//巡逻保安
    /**
     * 登录版本标记
     */
    String LOGIN_VERISON_NEW="login_verison_new";
    /**
     * These are the values of SmartSdk.verisonType. The new flag is the default and makes init use
     * NetworkCommonUtils.getHost; the old flag selects getHostOld.
     */
    String LOGIN_VERISON_OLD="login_verison_old";

    /**
     * 外连业务对应token
     */
    String NET_TOKEN_COMMON="COMMON";
    String NET_TOKEN_BPP="BPP";
    String NET_TOKEN_PBP="PBP";
    String NET_TOKEN_ESS="ESS";
    String NET_TOKEN_GSP="GSP";
    String NET_TOKEN_PMS="PMS";
    String NET_TOKEN_CSP="CSP";
    String NET_TOKEN_EGS="EGS";
    String NET_TOKEN_FMP="FMP";
    String NET_TOKEN_TSP="TSP";
    String NET_TOKEN_LSS="LSS";
}
