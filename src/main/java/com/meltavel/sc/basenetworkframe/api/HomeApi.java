/*
 * Declares the backend calls as a Retrofit interface that returns RxJava 1 Observables; a Retrofit
 * instance supplies the base URL and converters and turns each method into an HTTP request, sent
 * when the Observable is subscribed. Parameter placement differs per call: @Body beans become the
 * request body, @Query values go in the URL even on POSTs, @Field values are form-encoded, and
 * @Part lists build a multipart body. Paging values page and page_size are always strings.
 */
package com.meltavel.sc.basenetworkframe.api;

import com.meltavel.sc.baselibrary.bean.MyOrderBean;
import com.meltavel.sc.basenetworkframe.bean.app.ActivityBean;
import com.meltavel.sc.basenetworkframe.bean.app.AddStaffBean;
import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoardRoomBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoardRoomDetailBean;
import com.meltavel.sc.basenetworkframe.bean.app.BookBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterInfoBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.bean.app.EnterPriseBean;
import com.meltavel.sc.basenetworkframe.bean.app.EnterpriceDetailBean;
import com.meltavel.sc.basenetworkframe.bean.app.EnterpriseListBean;
import com.meltavel.sc.basenetworkframe.bean.app.HomeBean;
import com.meltavel.sc.basenetworkframe.bean.app.HomeInfomationBean;
import com.meltavel.sc.basenetworkframe.bean.app.InfoDetailBean;
import com.meltavel.sc.basenetworkframe.bean.app.JsImageBean;
import com.meltavel.sc.basenetworkframe.bean.app.MyTeamListBean;
import com.meltavel.sc.basenetworkframe.bean.app.NoticeBean;
import com.meltavel.sc.basenetworkframe.bean.app.PolicyBean;
import com.meltavel.sc.basenetworkframe.bean.app.PolicyDeatilBean;
import com.meltavel.sc.basenetworkframe.bean.app.RegistResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.ServicesListBean;
import com.meltavel.sc.basenetworkframe.bean.app.ServiecCityBean;
import com.meltavel.sc.basenetworkframe.bean.app.SignUpBean;
import com.meltavel.sc.basenetworkframe.bean.app.TeamBean;
import com.meltavel.sc.basenetworkframe.bean.app.TeamDetailsBean;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.sc.basenetworkframe.bean.login.MessageListBean;
import com.meltavel.sc.basenetworkframe.bean.login.MyLeaseBean;
import com.meltavel.sc.basenetworkframe.bean.login.RegistBean;
import com.meltavel.sc.basenetworkframe.bean.login.SmsCodeBean;
import com.meltavel.sc.basenetworkframe.bean.login.StaffListBean;
import com.meltavel.sc.basenetworkframe.bean.login.TeamStaffListBean;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's backend API. Each path is the method's own name, relative to the base URL the caller
 * gives (e.g. https://api.app.example/ess_api/ + getUserInfo). Reads are GETs with query
 * parameters; writes are POSTs with a JSON body or query parameters. Replies are the bare bean.
 */
public interface HomeApi {

    // ---- user and account ----

    @GET("getUserInfo")
    Observable<UserBean> getUserInfo();

    /**
     * The edited UserBean is sent as the body, but the reply is a CommonResultBean rather than a
     * user.
     */
    @POST("getUpdateUserInfo")
    Observable<CommonResultBean> getUpdateUserInfo(@Body UserBean bean);

    /**
     * getSmsCode and getRestSmsCode send the same SmsCodeBean shape and differ only in path.
     */
    @POST("getSmsCode")
    Observable<CommonResultBean> getSmsCode(@Body SmsCodeBean bean);

    @POST("getRestSmsCode")
    Observable<CommonResultBean> getRestSmsCode(@Body SmsCodeBean bean);

    /**
     * Registration replies with a RegistResultBean, unlike the CommonResultBean of the other
     * account writes.
     */
    @POST("getRegist")
    Observable<RegistResultBean> getRegist(@Body RegistBean bean);

    @FormUrlEncoded
    @POST("forgetPassword")
    Observable<Object> forgetPassword(@Field("username") String username, @Field("new_password") String new_password,
                                      @Field("tenant_id") String tenant_id, @Field("secret_code") String secret_code);

    /**
     * Old and new password travel as form fields; with an Object reply, callers get whatever
     * generic value the converter produces.
     */
    @FormUrlEncoded
    @POST("updatePassword")
    Observable<Object> updatePassword(@Field("password") String password, @Field("new_password") String new_password);

    /**
     * A GET with no parameters whose reply is a JsImageBean; postAliPhoto2 is the call that sends
     * multipart data.
     */
    @GET("postAliPhoto")
    Observable<JsImageBean> postAliPhoto();

    @Multipart
    @POST("postAliPhoto2")
    Observable<Object> postAliPhoto2(@Part List<MultipartBody.Part> parts);

    // ---- messages ----

    @GET("getMessageList")
    Observable<MessageListBean> getMessageList(@Query("page") String page, @Query("page_size") String page_size);

    /**
     * A POST with neither query nor body, for which Retrofit sends an empty request body.
     */
    @POST("readAllMessage")
    Observable<CommonResultBean> readAllMessage();

    /**
     * business_id goes in the query string even on this POST; messageCancelled takes the same
     * shape.
     */
    @POST("messageComplete")
    Observable<CommonResultBean> messageComplete(@Query("business_id") int business_id);

    @POST("messageCancelled")
    Observable<CommonResultBean> messageCancelled(@Query("business_id") int business_id);

    // ---- home, information, activities ----

    @GET("getHomeList")
    Observable<HomeBean> getHomeList(@Query("filter_params") String filter_params, @Query("page") String page,
                                     @Query("page_size") String page_size, @Query("select") String select);

    @GET("getInformationList")
    Observable<HomeInfomationBean> getInformationList(@Query("filter_name") String filter_name, @Query("filter_params") String filter_params,
                                                      @Query("page") String page, @Query("page_size") String page_size,
                                                      @Query("select") String select);

    @GET("getInfoDetails")
    Observable<InfoDetailBean> getInfoDetails(@Query("id") int id);

    /**
     * The reply is decoded as a JSON array into List<SignUpBean>, through the generic return type.
     */
    @GET("getSignUpList")
    Observable<List<SignUpBean>> getSignUpList(@Query("activity_id") int activity_id);

    /**
     * activity_status is a string filter alongside the usual string paging values.
     */
    @GET("getActivityList")
    Observable<ActivityBean> getActivityList(@Query("activity_status") String activity_status, @Query("page") String page,
                                             @Query("page_size") String page_size);

    // ---- applications ----

    @POST("postApplys")
    Observable<CommonResultBean> postApplys(@Body ApplysBean bean);

    /**
     * The reply type, MyOrderBean, lives in the baselibrary package; status and type narrow the
     * list.
     */
    @GET("getApplyList")
    Observable<MyOrderBean> getApplyList(@Query("status") String status, @Query("page") String page,
                                         @Query("page_size") String page_size, @Query("type") String type);

    /**
     * Reads one application by apply_id back into the same ApplysBean type that postApplys sends.
     */
    @GET("getBookDetail")
    Observable<ApplysBean> getBookDetail(@Query("apply_id") int apply_id);

    /**
     * apply_id travels as a query parameter on this POST, with no body.
     */
    @POST("cancelApply")
    Observable<CommonResultBean> cancelApply(@Query("apply_id") int apply_id);

    // ---- boosters, rooms, services ----

    @GET("getBoosterList")
    Observable<List<BoosterBean>> getBoosterList();

    /**
     * booster_id is an int here and in most calls, but a String in getBookList.
     */
    @GET("getBoosterInfoList")
    Observable<BoosterInfoBean> getBoosterInfoList(@Query("booster_id") int booster_id);

    /**
     * date is plain text, so its format is whatever the caller builds; booster_id is the only int.
     */
    @GET("getRoomSettingList")
    Observable<BoardRoomBean> getRoomSettingList(@Query("room_type") String room_type, @Query("booster_id") int booster_id,
                                                 @Query("date") String date, @Query("page") String page,
                                                 @Query("page_size") String page_size);

    /**
     * configs_id and date together select one room's detail.
     */
    @GET("getRoomDetail")
    Observable<BoardRoomDetailBean> getRoomDetail(@Query("configs_id") int configs_id, @Query("date") String date);

    /**
     * Here booster_id is a String, so an int id has to be converted before this call.
     */
    @GET("getBookList")
    Observable<BookBean> getBookList(@Query("booster_id") String booster_id, @Query("date") String date,
                                     @Query("page") String page, @Query("page_size") String page_size);

    /**
     * booster_id is an int while type and paging are strings.
     */
    @GET("getServicesList")
    Observable<ServicesListBean> getServicesList(@Query("booster_id") int booster_id, @Query("type") String type,
                                                 @Query("page") String page, @Query("page_size") String page_size);

    /**
     * The detail reply reuses the nested list item type ServicesListBean.ListDataBean, so a list
     * entry and the detail share fields.
     */
    @GET("getServicesInfo")
    Observable<ServicesListBean.ListDataBean> getServicesInfo(@Query("service_id") int service_id);

    /**
     * No page argument is sent, only level and page_size.
     */
    @GET("getCityList")
    Observable<ServiecCityBean> getCityList(@Query("level") int level, @Query("page_size") String page_size);

    /**
     * One string type filter and nothing else.
     */
    @GET("getConficList")
    Observable<ConficBean> getConficList(@Query("type") String type);

    // ---- notices ----

    @GET("getNoticeList")
    Observable<NoticeBean> getNoticeList(@Query("type") String type, @Query("booster_id") int booster_id,
                                         @Query("page") String page, @Query("page_size") String page_size);

    /**
     * As with services, the detail reuses the list's nested item type NoticeBean.ListDataBean.
     */
    @GET("getNoticeInfo")
    Observable<NoticeBean.ListDataBean> getNoticeInfo(@Query("id") int id);

    // ---- enterprises and policies ----

    @GET("getEnterPriseData")
    Observable<EnterPriseBean> getEnterPriseData();

    /**
     * The path string in the annotation is what the server receives, so renaming the method is
     * harmless but changing the annotation text changes the request.
     */
    @GET("getEnterpiseListData")
    Observable<EnterpriseListBean> getEnterpiseListData(@Query("enterprise_city") String enterprise_city,
                                                        @Query("enterprise_type") String enterprise_type,
                                                        @Query("page") String page, @Query("page_size") String page_size);

    /**
     * enterprise_id selects one enterprise.
     */
    @GET("getEnterPriseDetail")
    Observable<EnterpriceDetailBean> getEnterPriseDetail(@Query("enterprise_id") int enterprise_id);

    /**
     * This path returns a PolicyBean and filters by policy_type and policy_city.
     */
    @GET("getEnterpiseList")
    Observable<PolicyBean> getEnterpiseList(@Query("policy_type") String policy_type, @Query("policy_city") String policy_city,
                                            @Query("page") String page, @Query("page_size") String page_size);

    /**
     * id selects one policy's detail.
     */
    @GET("getPolicyDetail")
    Observable<PolicyDeatilBean> getPolicyDetail(@Query("id") int id);

    // ---- lease (lss_api) ----

    @GET("getLeaseList")
    Observable<MyLeaseBean> getLeaseList();

    // ---- teams and staff ----

    @GET("getCompanyList")
    Observable<MyTeamListBean> getCompanyList(@Query("filter_name") String filter_name, @Query("filter_params") String filter_params,
                                              @Query("page") String page, @Query("page_size") String page_size,
                                              @Query("select") String select);

    /**
     * company_id identifies the team in this call and in the team calls below.
     */
    @GET("getTeamDetails")
    Observable<TeamDetailsBean> getTeamDetails(@Query("company_id") int company_id);

    /**
     * type narrows the staff list of one team, with string paging.
     */
    @GET("getTeamStaffList")
    Observable<TeamStaffListBean> getTeamStaffList(@Query("company_id") int company_id, @Query("type") String type,
                                                   @Query("page") String page, @Query("page_size") String page_size);

    /**
     * A POST with company_id in the query and no body.
     */
    @POST("getExitTeam")
    Observable<CommonResultBean> getExitTeam(@Query("company_id") int company_id);

    /**
     * setManager and cancelManager take the same company_id and open_id pair and differ only in
     * path.
     */
    @POST("setManager")
    Observable<CommonResultBean> setManager(@Query("company_id") int company_id, @Query("open_id") String open_id);

    @POST("cancelManager")
    Observable<CommonResultBean> cancelManager(@Query("company_id") int company_id, @Query("open_id") String open_id);

    /**
     * addTeam and modifyTeam both send a TeamBean body and get a TeamBean back.
     */
    @POST("addTeam")
    Observable<TeamBean> addTeam(@Body TeamBean bean);

    @POST("modifyTeam")
    Observable<TeamBean> modifyTeam(@Body TeamBean bean);

    /**
     * key is the search text; a null key is dropped from the query by Retrofit.
     */
    @GET("getSearchUserList")
    Observable<StaffListBean> getSearchUserList(@Query("company_id") int company_id, @Query("key") String key,
                                                @Query("page") String page, @Query("page_size") String page_size);

    /**
     * Mixes both placements: company_id goes in the URL and the AddStaffBean is the JSON body; the
     * reply is a StaffListBean.
     */
    @POST("addTeamBatch")
    Observable<StaffListBean> addTeamBatch(@Query("company_id") int company_id, @Body AddStaffBean bean);
}
