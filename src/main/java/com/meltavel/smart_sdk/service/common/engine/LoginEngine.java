/*
 * Runs the SDK's sign-in, tenant lookup, permission-rule and organisation requests, each built as
 * a CommonApi call on one of commonService's hosts. Every call goes through run: it applies
 * RxUtil.handleRestfullResult, subscribes on the io scheduler, delivers on the main thread and
 * sends any error to commonService.handlerThrowable. forward only relays the result as JSON.
 * login, loginOld, getRules, getRulesWithoutPremission and getJsonFileForSingle first store parts
 * of the result, in SmartSdkSpHelper or in the shared CommonBean app-key map, and then call
 * onSuccess. Calls that pass userToken() read the token when the request is built, so they send
 * whatever token CommonBean holds at that moment.
 */
package com.meltavel.smart_sdk.service.common.engine;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltavel.sc.baselibrary.utils.GsonUtil;
import com.meltavel.smart_sdk.SmartSdk;
import com.meltavel.smart_sdk.callback.ServiceCallback;
import com.meltavel.smart_sdk.networkframe.api.CommonApi;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.CommonBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.DeviceInfoBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.SessionEntity;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.TenantEntity;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.TenantSystemListBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.UserEntity;
import com.meltavel.smart_sdk.networkframe.helper.SmartSdkSpHelper;
import com.meltavel.smart_sdk.networkframe.net.exception.ApiException;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.smart_sdk.networkframe.net.rx.RxUtil;
import com.meltavel.smart_sdk.service.common.CommonService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Singleton engine for sign-in, tenants, permission rules and organisation data. Every request
 * runs on the io scheduler and reports back on the Android main thread.
 */
public class LoginEngine {

    /**
     * Set once by getInstance and never cleared afterwards.
     */
    private static LoginEngine mInstance;
    /**
     * Supplies the host constants used to build each request and handlerThrowable, which every
     * failure path here goes through.
     */
    private CommonService commonService;

    private LoginEngine(CommonService commonService) {
        this.commonService = commonService;
    }

    /**
     * Lazy singleton; the commonService of the first call is kept.
     */
    public static LoginEngine getInstance(CommonService commonService) {
        if (mInstance == null) {
            mInstance = new LoginEngine(commonService);
        }
        return mInstance;
    }

    /**
     * 根据手机号获取租户列表
     */
    public void getTenantList(String phone, final ServiceCallback callback) {
        // No user token is passed, so the tenant lookups carry nothing from an earlier sign-in.
        forward(api(commonService.HOST_OAUTH).getTenantList(phone), callback);
    }

    /**
     * 根据用户名获取租户列表
     */
    public void getTenantByUsername(String username, final ServiceCallback callback) {
        forward(api(commonService.HOST_OAUTH).getTenantByUsername(username), callback);
    }

    /**
     * 登录（新版）: createApiDefault's interceptor stores the x-user-token response header, which makes
     * CommonService.isLogin true; the user is saved and the user name kept for per-user caches.
     */
    public void login(String tenantId, final String username, String pwd, String device_token, final ServiceCallback callback) {
        // Unlike loginOld and the tenant lookups, which use HOST_OAUTH, this goes to
        // HOST_OAUTH_V1, and the body is read as a UserEntity.
        run(api(commonService.HOST_OAUTH_V1).signIn("password", tenantId, username, pwd, device_token), new Action1<UserEntity>() {
            @Override
            public void call(UserEntity result) {
                // A null result skips saving the user, the EGS map and the door request. The temp
                // user name is still set and onSuccess is still called.
                if (result != null) {
                    SmartSdkSpHelper.saveUserInfo(result);
                    // For the door screen: the user's EGS open id (tenant map) and the
                    // doors the user may open (getAuthDeviceList saves them).
                    Map<String, TenantSystemListBean.ItemsBean> tenantMap = new HashMap<>();
                    TenantSystemListBean.ItemsBean egs = new TenantSystemListBean.ItemsBean();
                    egs.open_id = result.getOpen_id();
                    tenantMap.put("EGS", egs);
                    // The stored map is cleared and then replaced by one that holds only the "EGS"
                    // entry, so entries from an earlier save do not remain beside it.
                    SmartSdkSpHelper.clearUserTenantMap();
                    SmartSdkSpHelper.saveUserTenantMap(GsonUtil.toJson(tenantMap));
                    // This door-list request is not awaited, and its callback ignores every
                    // outcome. login's own callback fires without waiting for it, and a failure
                    // here never reaches the caller.
                    SmartSdk.getInstance().getEGSService().getAuthDeviceList("user_open_id_eq", result.getOpen_id(), new ServiceCallback() {
                        @Override
                        public void onSuccess(String jsonObj) {
                        }

                        @Override
                        public void onError(ApiException apiException) {
                        }

                        @Override
                        public void onInvalid() {
                        }
                    });
                }
                // Set before onSuccess, so code in the callback can already read the name, and set
                // even when the result was null.
                SmartSdkSpHelper.setTempUserName(username);
                callback.onSuccess(GsonUtil.toJson(result));
            }
        }, callback);
    }

    /**
     * 登录（旧版）: the returned device id and secret are stored, which makes CommonService.isLogin
     * true in the old mode
     */
    public void loginOld(String tenantId, final String username, String pwd, String device_token, final ServiceCallback callback) {
        run(api(commonService.HOST_OAUTH).loginOld(tenantId, username, pwd, device_token), new Action1<DeviceInfoBean>() {
            @Override
            public void call(DeviceInfoBean result) {
                if (result != null) {
                    // Only a non-null result is saved. The device id and secret in it are what the
                    // old login mode checks.
                    SmartSdkSpHelper.saveDeviceInfo(result);
                }
                SmartSdkSpHelper.setTempUserName(username);
                callback.onSuccess(GsonUtil.toJson(result));
            }
        }, callback);
    }

    /**
     * 读取权限基础包: each app's granted rules and menus go into the CommonBean map
     */
    public void getRules(final ServiceCallback callback) {
        // The body is read as a plain Object and turned back into JSON text so that org.json can
        // walk its keys.
        run(api(commonService.HOST_API_BBP).getRules(userToken()), new Action1<Object>() {
            @Override
            public void call(Object result) {
                try {
                    // For example, {"a":{"rules":{...},"menus":[...]}} gives the map entry "a"
                    // those rules and a parsed menu list.
                    JSONObject apps = new JSONObject(GsonUtil.toJson(result));
                    Iterator<String> keys = apps.keys();
                    while (keys.hasNext()) {
                        String appKey = keys.next();
                        // getJSONObject throws when a top-level value is not an object. That ends
                        // the loop: apps handled before it stay stored, and the error goes to
                        // onError instead of onSuccess.
                        JSONObject app = apps.getJSONObject(appKey);
                        CommonBean.AppKeyInfoBean info = getAppKeyInfo(appKey);
                        // optJSONObject returns null when "rules" is absent, so the entry's
                        // earlier rules are replaced with null.
                        info.setRules(app.optJSONObject("rules"));
                        JSONArray menus = app.optJSONArray("menus");
                        // Without a "menus" array, the entry keeps the menus it already had.
                        if (menus != null) {
                            List<CommonBean.MenusBean> menuList = new Gson().fromJson(menus.toString(),
                                    new TypeToken<List<CommonBean.MenusBean>>() {
                                    }.getType());
                            info.setMenus(menuList);
                        }
                    }
                } catch (JSONException e) {
                    commonService.handlerThrowable(e, callback);
                    // The return stops onSuccess, so the caller gets only the error.
                    return;
                }
                callback.onSuccess(GsonUtil.toJson(result));
            }
        }, callback);
    }

    /**
     * 无权限接口读取权限基础包: each app's session goes into the CommonBean map under its app key
     * (it supplies Authorization for requests tagged with that app)
     */
    public void getRulesWithoutPremission(List<String> idList, final ServiceCallback callback) {
        run(api(commonService.HOST_API_BBP).getRulesWithoutPremission(userToken(), idList), new Action1<Map<String, SessionEntity>>() {
            @Override
            public void call(Map<String, SessionEntity> result) {
                if (result != null) {
                    for (Map.Entry<String, SessionEntity> entry : result.entrySet()) {
                        // Only the session is replaced. Rules, menus and views already in the
                        // entry stay as they were.
                        getAppKeyInfo(entry.getKey()).setSession(entry.getValue());
                    }
                }
                // A null map stores nothing but is still reported as success.
                callback.onSuccess(GsonUtil.toJson(result));
            }
        }, callback);
    }

    /**
     * 获取json资源文件: the app's page views go into the CommonBean map
     */
    public void getJsonFileForSingle(final String appKey, final ServiceCallback callback) {
        run(api(commonService.HOST_$CONFIG).getJsonResFile(appKey), new Action1<Object>() {
            @Override
            public void call(Object result) {
                try {
                    // A body that is not a JSON object, such as an array, throws. The app's views
                    // are then left unchanged and the error is reported.
                    getAppKeyInfo(appKey).setViews(new JSONObject(GsonUtil.toJson(result)));
                } catch (JSONException e) {
                    commonService.handlerThrowable(e, callback);
                    return;
                }
                callback.onSuccess(GsonUtil.toJson(result));
            }
        }, callback);
    }

    /**
     * 获取组织架构
     */
    public void getManagerAreaBasics(final ServiceCallback callback) {
        // Like every organisation query below, this sends the current user token and relays the
        // raw result as JSON without storing anything.
        forward(api(commonService.HOST_GP_NODE_API).getManagerAreaBasics(userToken()), callback);
    }

    /**
     * 获取组织架构数据
     */
    public void getManagerAreaBasicsByAppKey_RoleKey(String app_key, String roleJson, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getManagerAreaBasicsByAppKey_RoleKey(userToken(), app_key, roleJson), callback);
    }

    /**
     * 获取组织架构数据明细
     */
    public void getManageAreaDetailsByManageAreaId(List<String> ids, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getManageAreaDetailsByManageAreaId(userToken(), ids), callback);
    }

    /**
     * 获取组织架构下的项目
     */
    public void getProjects(String manageAreaId, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getProjects(userToken(), manageAreaId), callback);
    }

    /**
     * 获取项目列表
     */
    public void getProjectList(String manageAreaId, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getProjectList(userToken(), manageAreaId), callback);
    }

    /**
     * 根据项目id列表获取项目详细信息
     */
    public void getProjectDetailsByProjectId(List<String> ids, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getProjectDetailsByProjectId(userToken(), ids), callback);
    }

    /**
     * 获取组织架构下的楼栋
     */
    public void getBuildings(String manageAreaId, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getBuildings(userToken(), manageAreaId), callback);
    }

    /**
     * 获取楼栋列表
     */
    public void getBuildingList(String manageAreaId, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getBuildingList(userToken(), manageAreaId), callback);
    }

    /**
     * 获取楼栋详情
     */
    public void getBuildingDetailsByBuildingId(List<String> ids, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getBuildingDetailsByBuildingId(userToken(), ids), callback);
    }

    /**
     * 获取组织架构下的单元
     */
    public void getUnits(String manageAreaId, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getUnits(userToken(), manageAreaId), callback);
    }

    /**
     * 获取单元列表
     */
    public void getUnitList(String manageAreaId, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getUnitList(userToken(), manageAreaId), callback);
    }

    /**
     * 获取单元详情
     */
    public void getUnitDetailsByUnitId(List<String> ids, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getUnitDetailsByUnitId(userToken(), ids), callback);
    }

    /**
     * 获取单元下的户型数据
     */
    public void getHouseList(String manageAreaId, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getHouseList(userToken(), manageAreaId), callback);
    }

    /**
     * 获取组织架构下的户型数据
     */
    public void getHouseResidents(String manageAreaId, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getHouseResidents(userToken(), manageAreaId), callback);
    }

    /**
     * 获取权限角色名称与id
     */
    public void getUserDetailsByAppKey_RoleKey_ManageAreaId(String appKey, String roleJson, String node_id, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getUserDetailsByAppKey_RoleKey_ManageAreaId(userToken(), appKey, roleJson, node_id), callback);
    }

    /**
     * 根据unique_id获取username(openId)
     */
    public void getAccountInfo(String appType, String unique_id, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getAccountInfo(userToken(), appType, unique_id), callback);
    }

    /**
     * 获取部门下员工和子部门
     */
    public void getDepartmentAndStaff(String departmentId, final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getDepartmentAndStaff(userToken(), departmentId), callback);
    }

    /**
     * 获取企业信息
     */
    public void getEnterprise(final ServiceCallback callback) {
        forward(api(commonService.HOST_GP_NODE_API).getEnterprise(userToken()), callback);
    }

    /**
     * The SDK's CommonApi on the given host.
     */
    private CommonApi api(String host) {
        // A new API instance is built on each call. Its default interceptor is the one that stores
        // x-user-token from responses.
        return RxService.createApiDefault(CommonApi.class, host);
    }

    /**
     * The signed-in user's x-user-token.
     */
    private String userToken() {
        // Read on every request, so requests made after a sign-in use the new token.
        return SmartSdk.getInstance().getCommonBean().getxUserToken();
    }

    /**
     * Runs the request and hands the result to the callback as JSON; failures go to
     * commonService.handlerThrowable.
     */
    private <T> void forward(Observable<T> request, final ServiceCallback callback) {
        run(request, new Action1<T>() {
            @Override
            public void call(T result) {
                callback.onSuccess(GsonUtil.toJson(result));
            }
        }, callback);
    }

    /**
     * Runs the request on the io scheduler and gives the result to onResult on the main thread
     * (onResult reports to the callback itself); failures go to commonService.handlerThrowable.
     */
    private <T> void run(Observable<T> request, Action1<T> onResult, final ServiceCallback callback) {
        // handleRestfullResult is applied before the schedulers, so failures it raises reach the
        // same error action as network errors. The Subscription is not kept, so a request started
        // here cannot be cancelled from this class.
        request.compose(RxUtil.<T>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        commonService.handlerThrowable(throwable, callback);
                    }
                });
    }

    /**
     * The CommonBean entry of an app key, created when missing.
     */
    private CommonBean.AppKeyInfoBean getAppKeyInfo(String appKey) {
        // A single map is shared through SmartSdk's CommonBean. Results fill it on the main
        // thread, because run observes there.
        Map<String, CommonBean.AppKeyInfoBean> map = SmartSdk.getInstance().getCommonBean().getMap();
        CommonBean.AppKeyInfoBean info = map.get(appKey);
        // Get-or-create, so rules, sessions and views can fill the same app entry in any order.
        if (info == null) {
            info = new CommonBean.AppKeyInfoBean();
            map.put(appKey, info);
        }
        return info;
    }
}
