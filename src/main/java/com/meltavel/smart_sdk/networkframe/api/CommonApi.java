/*
 * A Retrofit interface: each method stands for one HTTP call on the base URL of the Retrofit
 * instance that creates it, and each returns an RxJava 1 Observable that emits the converted
 * response body. GET parameters travel as query strings, FormUrlEncoded POSTs send form fields,
 * and Multipart POSTs send body parts. Calls that act for the signed-in user carry its token in
 * the x-user-token header. Methods typed Object leave the runtime type of the body to the
 * converter, so callers pick the fields out themselves; the other methods map into the named
 * beans.
 */
package com.meltavel.smart_sdk.networkframe.api;

import com.meltavel.smart_sdk.networkframe.bean.commonbean.DeviceInfoBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.ImageOssEntity;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.OssPoliciesBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.SecretCodesUpdateEntity;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.SessionEntity;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.TenantEntity;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.TollCollectorsBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.UserEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Platform endpoints used by the SDK (sign-in, tenants, rules, organisation, account, images).
 * Each path is relative to the base URL the engine passes (oauth/, oauth/v1/, api/bbp/, ...).
 */
public interface CommonApi {

    // ---- sign-in and tenants

    @FormUrlEncoded
    @POST("signIn")
    Observable<UserEntity> signIn(@Field("grant_type") String grant_type, @Field("client_id") String client_id, @Field("username") String username, @Field("password") String password);

    /**
     * An overload of signIn that also sends device_token; Retrofit treats each overload as a
     * separate call to the same path.
     */
    @FormUrlEncoded
    @POST("signIn")
    Observable<UserEntity> signIn(@Field("grant_type") String grant_type, @Field("client_id") String client_id, @Field("username") String username, @Field("password") String password, @Field("device_token") String device_token);

    /**
     * Takes a tenant_id and a device_token instead of grant_type and client_id, and maps the reply
     * to DeviceInfoBean.
     */
    @FormUrlEncoded
    @POST("loginOld")
    Observable<DeviceInfoBean> loginOld(@Field("tenant_id") String tenant_id, @Field("username") String username, @Field("password") String password, @Field("device_token") String device_token);

    /**
     * Sends no x-user-token header; the phone number is the only parameter.
     */
    @GET("getTenantList")
    Observable<List<TenantEntity>> getTenantList(@Query("phone_number") String phone_number);

    /**
     * Like getTenantList, but keyed by username and also sent without a token header.
     */
    @GET("getTenantByUsername")
    Observable<List<TenantEntity>> getTenantByUsername(@Query("username") String username);

    // ---- rules

    /** Per app key: {"rules": {...}, "menus": [...]}. */
    @GET("getRules")
    Observable<Object> getRules(@Header("x-user-token") String x_user_token);

    /** Per requested app key: its session {token_type, access_token}. */
    @GET("getRulesWithoutPremission")
    Observable<Map<String, SessionEntity>> getRulesWithoutPremission(@Header("x-user-token") String x_user_token, @Query("app_keys") List<String> app_keys);

    /** The page views (JSON object) of one app. */
    @GET("getJsonResFile")
    Observable<Object> getJsonResFile(@Query("app_key") String app_key);

    // ---- organisation (areas, projects, buildings, units, houses, staff)

    @GET("getManagerAreaBasics")
    Observable<Object> getManagerAreaBasics(@Header("x-user-token") String x_user_token);

    /**
     * role_json is sent as one query value; Retrofit URL-encodes it, so JSON text passes
     * unchanged.
     */
    @GET("getManagerAreaBasicsByAppKey_RoleKey")
    Observable<Object> getManagerAreaBasicsByAppKey_RoleKey(@Header("x-user-token") String x_user_token, @Query("app_key") String app_key, @Query("role_json") String role_json);

    /**
     * A List given to Query repeats the parameter once per element, for example ids=a&ids=b; an
     * empty list sends no ids at all.
     */
    @GET("getManageAreaDetailsByManageAreaId")
    Observable<Object> getManageAreaDetailsByManageAreaId(@Header("x-user-token") String x_user_token, @Query("ids") List<String> ids);

    /**
     * getProjects and getProjectList take the same token and manage_area_id and differ only in
     * their path; buildings and units follow the same pairing.
     */
    @GET("getProjects")
    Observable<Object> getProjects(@Header("x-user-token") String x_user_token, @Query("manage_area_id") String manage_area_id);

    @GET("getProjectList")
    Observable<Object> getProjectList(@Header("x-user-token") String x_user_token, @Query("manage_area_id") String manage_area_id);

    /**
     * Detail lookups take many ids at once in the same repeated-parameter form as
     * getManageAreaDetailsByManageAreaId.
     */
    @GET("getProjectDetailsByProjectId")
    Observable<Object> getProjectDetailsByProjectId(@Header("x-user-token") String x_user_token, @Query("ids") List<String> ids);

    @GET("getBuildings")
    Observable<Object> getBuildings(@Header("x-user-token") String x_user_token, @Query("manage_area_id") String manage_area_id);

    @GET("getBuildingList")
    Observable<Object> getBuildingList(@Header("x-user-token") String x_user_token, @Query("manage_area_id") String manage_area_id);

    @GET("getBuildingDetailsByBuildingId")
    Observable<Object> getBuildingDetailsByBuildingId(@Header("x-user-token") String x_user_token, @Query("ids") List<String> ids);

    @GET("getUnits")
    Observable<Object> getUnits(@Header("x-user-token") String x_user_token, @Query("manage_area_id") String manage_area_id);

    @GET("getUnitList")
    Observable<Object> getUnitList(@Header("x-user-token") String x_user_token, @Query("manage_area_id") String manage_area_id);

    @GET("getUnitDetailsByUnitId")
    Observable<Object> getUnitDetailsByUnitId(@Header("x-user-token") String x_user_token, @Query("ids") List<String> ids);

    /**
     * getHouseList and getHouseResidents share parameters; only the path tells them apart.
     */
    @GET("getHouseList")
    Observable<Object> getHouseList(@Header("x-user-token") String x_user_token, @Query("manage_area_id") String manage_area_id);

    @GET("getHouseResidents")
    Observable<Object> getHouseResidents(@Header("x-user-token") String x_user_token, @Query("manage_area_id") String manage_area_id);

    /**
     * node_id travels as a query string next to the app key and the role JSON.
     */
    @GET("getUserDetailsByAppKey_RoleKey_ManageAreaId")
    Observable<Object> getUserDetailsByAppKey_RoleKey_ManageAreaId(@Header("x-user-token") String x_user_token, @Query("app_key") String app_key, @Query("role_json") String role_json, @Query("node_id") String node_id);

    /**
     * Selects the account by app_type together with unique_id.
     */
    @GET("getAccountInfo")
    Observable<Object> getAccountInfo(@Header("x-user-token") String x_user_token, @Query("app_type") String app_type, @Query("unique_id") String unique_id);

    /**
     * department_id picks the branch of departments and staff to return.
     */
    @GET("getDepartmentAndStaff")
    Observable<Object> getDepartmentAndStaff(@Header("x-user-token") String x_user_token, @Query("department_id") String department_id);

    /**
     * The token header is the only input.
     */
    @GET("getEnterprise")
    Observable<Object> getEnterprise(@Header("x-user-token") String x_user_token);

    /**
     * Sends no token header; paging values travel as strings, and the reply maps to
     * TollCollectorsBean.
     */
    @GET("getCommunityList")
    Observable<TollCollectorsBean> getCommunityList(@Query("filter_name") String filter_name, @Query("filter_params") String filter_params, @Query("page") String page, @Query("page_size") String page_size);

    // ---- account

    @FormUrlEncoded
    @POST("getSecretCodes")
    Observable<Object> getSecretCodes(@Field("phone_number") String phone_number, @Field("user_group") String user_group, @Field("flag") String flag);

    /**
     * Unlike getSecretCodes, which is typed Object, this reply maps to SecretCodesUpdateEntity.
     */
    @FormUrlEncoded
    @POST("checkSecretCodes")
    Observable<SecretCodesUpdateEntity> checkSecretCodes(@Field("phone_number") String phone_number, @Field("code_value") String code_value, @Field("flag") String flag);

    /**
     * Sends no token header and includes user_group, while modifyPassword below carries the header
     * and omits user_group.
     */
    @FormUrlEncoded
    @POST("updatePassword")
    Observable<Object> updatePassword(@Field("username") String username, @Field("secret_code") String secret_code, @Field("user_group") String user_group, @Field("password") String password, @Field("new_password") String new_password);

    /**
     * The token travels in a header, and the other values go as form fields in the same request.
     */
    @FormUrlEncoded
    @POST("modifyPassword")
    Observable<Object> modifyPassword(@Header("x-user-token") String x_user_token, @Field("username") String username, @Field("secret_code") String secret_code, @Field("password") String password, @Field("new_password") String new_password);

    /**
     * Sends no x-user-token header; the five profile fields are all form fields, and the reply
     * maps to UserEntity.
     */
    @FormUrlEncoded
    @POST("updateUserInfoMe")
    Observable<UserEntity> updateUserInfoMe(@Field("avatar") String avatar, @Field("gender") String gender, @Field("birthdate") String birthdate, @Field("name") String name, @Field("settings") String settings);

    // ---- images

    @Multipart
    @POST("uploadImages")
    Observable<ImageOssEntity> uploadImages(@Query("app_id") String app_id, @Query("client_id") String client_id, @Query("access_token") String access_token,
                                            @Part("user_group") RequestBody user_group,
                                            @Part("business_type") RequestBody business_type,
                                            @Part List<MultipartBody.Part> resources);

    /**
     * Carries only the token header and maps the reply to OssPoliciesBean; postImages takes its
     * form as prebuilt parts.
     */
    @GET("getOssPolicies")
    Observable<OssPoliciesBean> getOssPolicies(@Header("x-user-token") String x_user_token);

    /** Posted to "https:" + policy host: form parts key, policy, OSSAccessKeyId, signature, file. */
    @Multipart
    @POST("postImages")
    Observable<Object> postImages(@Part List<MultipartBody.Part> parts);
}
