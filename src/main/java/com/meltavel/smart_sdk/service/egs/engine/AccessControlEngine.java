/*
 * Wraps the access-control REST calls of the component_egs service. Each public method builds an
 * EGSApi client against egsService.HOST_PRO_APP_API, runs the call on the io scheduler, unwraps it
 * with RxUtil.handleRestfullResult and delivers the outcome on the Android main thread. Fetch
 * results reach the ServiceCallback as JSON text, uploads report an empty string, and every
 * failure goes to EGSService.handlerThrowable. Open-door records that fail to upload are kept in a
 * per-user JSON cache in SmartSdkSpHelper, keyed by the temp user name, which
 * saveOpenDoorInfoBatch clears for that user once the server accepts a batch.
 */
package com.meltavel.smart_sdk.service.egs.engine;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltavel.smart_sdk.callback.ServiceCallback;
import com.meltavel.smart_sdk.networkframe.api.EGSApi;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.AccessProjectBean;
import com.meltavel.sc.basenetworkframe.bean.app.AccessRegionsListBean;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.AuthDeviceListBean;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.OpenDoorEntity;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.OpenDoorInfoRequestBean;
import com.meltavel.smart_sdk.networkframe.helper.SmartSdkSpHelper;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.smart_sdk.networkframe.net.rx.RxUtil;
import com.meltavel.smart_sdk.service.egs.EGSService;
import com.meltavel.sc.baselibrary.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Held as a single lazily created instance; the EGSService given on first use supplies the host
 * and the error handler for all later calls.
 */
public class AccessControlEngine {
    private static AccessControlEngine mInstance;
    private EGSService egsService;

    private AccessControlEngine(EGSService egsService) {
        this.egsService = egsService;
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their egsService
     * argument.
     */
    public static AccessControlEngine getInstance(EGSService egsService) {
        if (mInstance == null) {
            mInstance = new AccessControlEngine(egsService);
        }
        return mInstance;
    }

    /**
     * Fetches the devices the user may open, filtered by one name/value pair, and stores their
     * JSON via saveAuthDeviceList before passing the same JSON to the callback.
     */
    public void getAuthDeviceList(String filter_name, String filter_params, ServiceCallback callback) {
        RxService.createApi(EGSApi.class, egsService.HOST_PRO_APP_API, "component_egs")
                .getAuthDeviceList(filter_name, filter_params)
                .compose(RxUtil.handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AuthDeviceListBean>() {
                    @Override
                    public void call(AuthDeviceListBean authDeviceListBean) {
                        //保存有权限的设备列表
                        SmartSdkSpHelper.saveAuthDeviceList(new Gson().toJson(authDeviceListBean));
                        callback.onSuccess(new Gson().toJson(authDeviceListBean));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        egsService.handlerThrowable(throwable, callback);
                    }
                });
    }

    /**
     * Uploads one open-door record built from the time, status and serial number; on success the
     * callback gets an empty string.
     */
    public void saveOpenDoorInfo(final String time, final String status, final String serialNum, final ServiceCallback callback) {
        OpenDoorInfoRequestBean openDoorInfoRequestBean=new OpenDoorInfoRequestBean();
        openDoorInfoRequestBean.setOpenAt(time);
        openDoorInfoRequestBean.setDeviceSerialNumber(serialNum);
        openDoorInfoRequestBean.setOpenStatus(status);
        RxService.createApi(EGSApi.class,egsService.HOST_PRO_APP_API,"component_egs")
                .saveOpenDoorInfo(openDoorInfoRequestBean)
                .compose(RxUtil.handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callback.onSuccess("");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On upload failure a fresh bean with the same three values is appended to
                        // the cached list under the current temp user name, so it can go out later
                        // in a batch.
                        OpenDoorInfoRequestBean openDoorInfoRequestBean =new OpenDoorInfoRequestBean();
                        openDoorInfoRequestBean.setOpenAt(time);
                        openDoorInfoRequestBean.setDeviceSerialNumber(serialNum);
                        openDoorInfoRequestBean.setOpenStatus(status);
                        //存入本地缓存
                        String cacheMapStr = SmartSdkSpHelper.getUserOpenDoorInfoCache();
                        // The TypeToken subclass keeps the generic Map<String, List<...>> type so
                        // Gson builds typed beans; when nothing is stored the parse yields null
                        // and the else branch starts a new map.
                        Map<String,List<OpenDoorInfoRequestBean>> cacheMap = new Gson().fromJson(cacheMapStr,new TypeToken<Map<String,List<OpenDoorInfoRequestBean>>>() {}.getType());
                        if(cacheMap != null) {
                            List<OpenDoorInfoRequestBean> openDoorInfoList = cacheMap.get(SmartSdkSpHelper.getTempUserName());
                            // A missing or empty list falls to the else branch, which puts a new
                            // one-element list; either way the record is added and the whole map
                            // re-saved.
                            if(openDoorInfoList != null && openDoorInfoList.size()>0) {
                                openDoorInfoList.add(openDoorInfoRequestBean);
                                cacheMap.put(SmartSdkSpHelper.getTempUserName(),openDoorInfoList);
                                SmartSdkSpHelper.saveUserOpenDoorInfoCache(new Gson().toJson(cacheMap));
                            }else{
                                List<OpenDoorInfoRequestBean> newOpenDoorInfoList= new ArrayList<>();
                                newOpenDoorInfoList.add(openDoorInfoRequestBean);
                                cacheMap.put(SmartSdkSpHelper.getTempUserName(),newOpenDoorInfoList);
                                SmartSdkSpHelper.saveUserOpenDoorInfoCache(new Gson().toJson(cacheMap));
                            }
                        }else{
                            // The saved map then holds one key, the temp user name, with a
                            // one-element list.
                            Map<String,List<OpenDoorInfoRequestBean>> newCacheMap= new HashMap<>();
                            List<OpenDoorInfoRequestBean> infoList=new ArrayList<>();
                            infoList.add(openDoorInfoRequestBean);
                            newCacheMap.put(SmartSdkSpHelper.getTempUserName(),infoList);
                            SmartSdkSpHelper.saveUserOpenDoorInfoCache(new Gson().toJson(newCacheMap));
                        }
                        // The caller still receives the failure even though the record was cached.
                        egsService.handlerThrowable(throwable, callback);
                    }
                });
    }

    /**
     * Uploads a list of records in one request; on success it removes only the current temp user's
     * cache entry, leaving other users' entries in place, then reports an empty string. On failure
     * the cache is untouched.
     */
    public void saveOpenDoorInfoBatch(List<OpenDoorInfoRequestBean> infoList,final ServiceCallback callback) {
        RxService.createApi(EGSApi.class,egsService.HOST_PRO_APP_API,"component_egs")
                .saveOpenDoorInfoBatch(infoList)
                .compose(RxUtil.handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        String cacheMapStr = SmartSdkSpHelper.getUserOpenDoorInfoCache();
                        Map<String,List<OpenDoorInfoRequestBean>> cacheMap = new Gson().fromJson(cacheMapStr,new TypeToken<Map<String,List<OpenDoorInfoRequestBean>>>() {}.getType());
                        if(cacheMap != null) {
                            // The map is re-saved only when the key is present, so a success with
                            // nothing cached for this user leaves the stored text as it was.
                            if (cacheMap.containsKey(SmartSdkSpHelper.getTempUserName())) {
                                cacheMap.remove(SmartSdkSpHelper.getTempUserName());
                                SmartSdkSpHelper.saveUserOpenDoorInfoCache(new Gson().toJson(cacheMap));
                            }
                        }
                        callback.onSuccess("");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        egsService.handlerThrowable(throwable, callback);
                    }
                });
    }

    /**
     * The value string follows the comma layout of the filter name: curAreaId 12 gives "12,", so
     * community_id gets 12 and the slot after the comma, matching user_open_id, is empty.
     */
    public void getCommunityList(String curAreaId,final ServiceCallback callback){
        RxService.createApi(EGSApi.class,egsService.HOST_PRO_APP_API,"component_egs")
                .getCommunityListPersonal("community_id_eq_user_open_id_eq",curAreaId+",")
                .compose(RxUtil.handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AccessProjectBean>() {
                    @Override
                    public void call(AccessProjectBean accessProjectBean) {
                        callback.onSuccess(GsonUtil.toJson(accessProjectBean));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        egsService.handlerThrowable(throwable, callback);
                    }
                });
    }


    /**
     * Values follow the four parts of the filter name; typeList is appended with its toString, so
     * area 12, project 5 and an ArrayList of DOOR and GATE give "12,5,[DOOR, GATE],", leaving the
     * user_open_id slot empty.
     */
    public void getDoorList(String curAreaId,int projectId,List<String> typeList, final ServiceCallback callback){
        RxService.createApi(EGSApi.class,egsService.HOST_PRO_APP_API,"component_egs")
                .getDoorListPersonal("community_id_eq_project_id_eq_control_region_type_in_user_open_id_eq",
                        curAreaId+","+projectId+","+typeList+",")
                .compose(RxUtil.handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AccessRegionsListBean>() {
                    @Override
                    public void call(AccessRegionsListBean accessRegionsListBean) {
                        callback.onSuccess(GsonUtil.toJson(accessRegionsListBean));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        egsService.handlerThrowable(throwable, callback);
                    }
                });
    }

   /**
    * Asks the server to open a door by serial number, passes central_control through unchanged,
    * and returns the OpenDoorEntity as JSON.
    */
   public void getOpen2gDoor(String deviceSerialNumber,String central_control,final ServiceCallback callback){
       RxService.createApi(EGSApi.class,egsService.HOST_PRO_APP_API,"component_egs")
               .get2GOpenDoor(deviceSerialNumber,central_control)
               .compose(RxUtil.handleRestfullResult())
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Action1<OpenDoorEntity>() {
                   @Override
                   public void call(OpenDoorEntity openDoorEntity) {
                        callback.onSuccess(GsonUtil.toJson(openDoorEntity));
                   }
               }, new Action1<Throwable>() {
                   @Override
                   public void call(Throwable throwable) {
                       egsService.handlerThrowable(throwable,callback);
                   }
               });
   }
}
