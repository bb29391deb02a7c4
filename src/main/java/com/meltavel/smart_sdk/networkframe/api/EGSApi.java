/*
 * Retrofit declarations for door access: the doors a user may open, the user's projects and door
 * regions, recording door openings one at a time or in bulk, and opening a door remotely. Each
 * method returns an rx Observable, and Retrofit starts the HTTP call only when that Observable is
 * subscribed.
 */
package com.meltavel.smart_sdk.networkframe.api;

import com.meltavel.sc.basenetworkframe.bean.app.AccessRegionsListBean;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.AccessProjectBean;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.AuthDeviceListBean;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.OpenDoorEntity;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.OpenDoorInfoRequestBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Door access (EGS) endpoints, relative to SmartSdk host + "pro_app_api/".
 */
public interface EGSApi {

    @GET("getAuthDeviceList")
    Observable<AuthDeviceListBean> getAuthDeviceList(@Query("filter_name") String filter_name,
                                                     @Query("filter_params") String filter_params);

    /**
     * The reply is typed as Object, so none of its content is mapped to fields for the caller.
     */
    @POST("saveOpenDoorInfo")
    Observable<Object> saveOpenDoorInfo(@Body OpenDoorInfoRequestBean openDoorInfoRequestBean);

    /**
     * The whole list goes out as one JSON array in a single request.
     */
    @POST("saveOpenDoorInfoBatch")
    Observable<Object> saveOpenDoorInfoBatch(@Body List<OpenDoorInfoRequestBean> infoList);

    @GET("getCommunityListPersonal")
    Observable<AccessProjectBean> getCommunityListPersonal(@Query("filter_name") String filter_name,
                                                           @Query("filter_params") String filter_params);

    @GET("getDoorListPersonal")
    Observable<AccessRegionsListBean> getDoorListPersonal(@Query("filter_name") String filter_name,
                                                          @Query("filter_params") String filter_params);

    @GET("get2GOpenDoor")
    Observable<OpenDoorEntity> get2GOpenDoor(@Query("device_serial_number") String device_serial_number,
                                             @Query("central_control") String central_control);
}
