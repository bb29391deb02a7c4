/*
 * Acts as the SDK's shared entry point for login, account, organisation-structure and permission
 * calls. On first use it builds host base addresses from the SDK host URL, and the network methods
 * pass this instance to LoginEngine or UserEngine, which do the actual requests and report through
 * ServiceCallback. Login state, logout and permission checks are decided locally from
 * SmartSdkSpHelper storage and the in-memory common bean held by SmartSdk. checkPermission and
 * checkHomeMenus read the permission data already loaded into that common bean and return false
 * when it is absent.
 */
package com.meltavel.smart_sdk.service.common;

import android.text.TextUtils;

import com.meltavel.smart_sdk.SmartSdk;
import com.meltavel.smart_sdk.callback.ServiceCallback;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.DeviceInfoBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.ImageItemBean;
import com.meltavel.smart_sdk.networkframe.helper.SmartSdkSpHelper;
import com.meltavel.smart_sdk.service.BaseService;
import com.meltavel.smart_sdk.service.common.engine.LoginEngine;
import com.meltavel.smart_sdk.service.common.engine.UserEngine;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CommonService extends BaseService {
    /**
     * Created on the first getInstance call and then reused, so the host fields keep the host URL
     * that was set at that moment.
     */
    private static CommonService mInstance;

    //自定义属性 HOST_
    public String HOST_GP_NODE_API;
    /**
     * Each HOST_ field is the SDK host URL with a path suffix appended directly, so the host URL
     * must end with a slash for the joined path to be correct.
     */
    public String HOST_$CONFIG;
    public String HOST_OAUTH_V1;
    public String HOST_OAUTH;
    public String HOST_PRO_APP_API;
    public String HOST_API_BBP;
    public String HOST_PRO_APP_API_OSS;
    public String HOST_API_BPP_USERS_ALIYUN_OSS;

    /**
     * Accepted values for the levelFlag argument of checkHomeMenus: level 1 selects a top menu,
     * level 2 a child of that menu.
     */
    public static final String MENU_LEVEL_TYPE_1 = "menu_level_type_1";
    public static final String MENU_LEVEL_TYPE_2 = "menu_level_type_2";

    /**
     * Lazy creation without locking; the host fields are computed by the constructor, so
     * SmartSdk's host URL must be set before the first call.
     */
    public static CommonService getInstance(){
        if(mInstance == null){
            mInstance = new CommonService();
        }
        return mInstance;
    }

    //构造方法定义host
    public CommonService() {
        // Host URLs are read once here; changing the SmartSdk host URL later does not update
        // fields of an instance that already exists.
        HOST_GP_NODE_API = SmartSdk.getInstance().getHostUrl() + "api/basic/json-rpc/";
        HOST_$CONFIG = SmartSdk.getInstance().getHostUrl() + "$config/";
        HOST_OAUTH_V1 = SmartSdk.getInstance().getHostUrl() + "oauth/v1/";
        HOST_OAUTH = SmartSdk.getInstance().getHostUrl() + "oauth/";
        HOST_PRO_APP_API = SmartSdk.getInstance().getHostUrl() + "pro_app_api/";
        HOST_API_BBP = SmartSdk.getInstance().getHostUrl() + "api/bbp/";
        HOST_PRO_APP_API_OSS = SmartSdk.getInstance().getHostUrl() + "proAppApi/oss/";
        HOST_API_BPP_USERS_ALIYUN_OSS = SmartSdk.getInstance().getHostUrl() + "api/bbp/users/aliyun_oss/";
    }

    //公用接口
    /**
     * @description 判断是否登录
     * @return boolean
     */
    public boolean isLogin() {
        boolean isLogin = false;
        // Two login schemes exist: the new one counts as logged in when the common bean holds a
        // non-empty user token, the old one when stored device info has both a device id and a
        // secret key.
        if(TextUtils.equals(SmartSdk.getInstance().getVerisonType(), "login_verison_new")){
            if(!TextUtils.isEmpty(SmartSdk.getInstance().getCommonBean().getxUserToken())){
                isLogin = true;
            }
        }else{
            // Device info may be absent, so null is checked before its fields are read.
            DeviceInfoBean mDeviceInfoBean = SmartSdkSpHelper.getDeviceInfo();
            if (mDeviceInfoBean != null
                    && !TextUtils.isEmpty(mDeviceInfoBean.getDevice_id())
                    && !TextUtils.isEmpty(mDeviceInfoBean.getSecret_key())) {
                isLogin = true;
            }
        }
        return isLogin;
    }

    /**
     * @description 获取小区列表
     * @param [appType, roleKey, callback]
     */
    public void getAreaList(String appType, String roleKey, ServiceCallback callback) {
        // The tenant-map check must come first because getOpenIdByAppKey dereferences the map
        // entry without a null check; an app type with no entry goes to onInvalid and no request
        // is sent.
        if (!hasAppPermission(appType)) {
            callback.onInvalid();
        } else {
            // The tag and open id are both derived from the same app type, e.g. "FMP" sends tag
            // "devicescomponent" with the open id stored for FMP.
            UserEngine.getInstance(this).getAreaList(appType,
                    getTagByAppKey(appType),getOpenIdByAppKey(appType) , roleKey , callback);
        }
    }

    /**
     * 根据手机号获取租户列表
     *
     * @param phone
     * @param callback
     */
    public void getTenantList(String phone, ServiceCallback callback) {
        LoginEngine.getInstance(this).getTenantList(phone, callback);
    }

    /**
     * 根据用户名获取租户列表
     *
     * @param username
     * @param callback
     */
    public void getTenantByUsername(String username, ServiceCallback callback) {
        LoginEngine.getInstance(this).getTenantByUsername(username, callback);
    }

    /**
     * 登录
     *
     * @param tenantId     租户id
     * @param username     手机号
     * @param pwd          密码
     * @param device_token
     */
    public void login(String tenantId, String username, String pwd, String device_token, ServiceCallback callback) {
        // The SDK version type picks the engine method, matching the two checks isLogin uses.
        if(TextUtils.equals(SmartSdk.getInstance().getVerisonType(), "login_verison_new")){
            LoginEngine.getInstance(this).login(tenantId, username, pwd, device_token, callback);
        }else{
            LoginEngine.getInstance(this).loginOld(tenantId, username, pwd, device_token, callback);
        }
    }

    /**
     * 读取权限基础包
     *
     * @param callback
     */
    public void getRules(ServiceCallback callback) {
        LoginEngine.getInstance(this).getRules(callback);
    }

    /**
     * 无权限接口读取权限基础包
     *
     * @param callback
     */
    public void getRulesWithoutPremission(List<String> idList, ServiceCallback callback) {
        LoginEngine.getInstance(this).getRulesWithoutPremission(idList, callback);
    }

    /**
     * 获取json资源文件
     *
     * @param callback
     */
    public void getJsonResFile(String appKey, ServiceCallback callback) {
        LoginEngine.getInstance(this).getJsonFileForSingle(appKey, callback);
    }

    /**
     * 获取组织架构接口，组织架构的根id相当于物业的区域id
     * 此接口适用于在未获取小区信息之前用来查询物业中的区域信息　根据权限包来判断区域层级
     *
     * @param callback
     */
    public void getManagerAreaBasics(ServiceCallback callback) {
        LoginEngine.getInstance(this).getManagerAreaBasics(callback);
    }

    /**
     * 获取组织架构数据
     * 此接口适用于在未获取小区信息之前用来查询物业中的区域信息　根据权限包来判断区域层级
     *
     * @param app_key  (pms 物业系统key)
     * @param roleJson {"communityring_manager_id": "1"} (组织权限名称 ：要查询的level级别的id)
     * @param callback
     */
    public void getManagerAreaBasicsByAppKey_RoleKey(String app_key, String roleJson,
                                                     ServiceCallback callback) {
        LoginEngine.getInstance(this).getManagerAreaBasicsByAppKey_RoleKey(app_key, roleJson,
                callback);
    }

    /**
     * 获取组织架构数据明细
     * 此接口适用于在未获取小区信息之前用来查询物业中的区域信息　根据权限包来判断区域层级
     *
     * @param ids
     * @param callback
     */
    public void getManageAreaDetailsByManageAreaId(List<String> ids,
                                                   ServiceCallback callback) {
        LoginEngine.getInstance(this).getManageAreaDetailsByManageAreaId(ids, callback);
    }

    /**
     * 获取组织架构下的项目
     * 根据权限包来判断区域层级
     *
     * @param manageAreaId
     * @param callback
     */
    public void getProjects(String manageAreaId,
                            ServiceCallback callback) {
        LoginEngine.getInstance(this).getProjects(manageAreaId, callback);
    }

    /**
     * 获取项目列表，对应原getProjects
     * 根据权限包来判断区域层级
     *
     * @param manageAreaId
     * @param callback
     */
    public void getProjectList(String manageAreaId, ServiceCallback callback) {
        LoginEngine.getInstance(this).getProjectList(manageAreaId, callback);
    }

    /**
     * 根据项目id列表获取对应项目详细信息
     *
     * @param ids      id列表
     * @param callback
     */
    public void getProjectDetailsByProjectId(List<String> ids, ServiceCallback callback) {
        LoginEngine.getInstance(this).getProjectDetailsByProjectId(ids, callback);
    }

    /**
     * 获取组织架构下的楼栋
     * 根据权限包来判断区域层级
     *
     * @param manageAreaId
     * @param callback
     */
    public void getBuildings(String manageAreaId,
                             ServiceCallback callback) {
        LoginEngine.getInstance(this).getBuildings(manageAreaId, callback);
    }

    /**
     * 获取楼栋列表，对应原getBuildings
     * 根据权限包来判断区域层级
     *
     * @param manageAreaId
     * @param callback
     */
    public void getBuildingList(String manageAreaId, ServiceCallback callback) {
        LoginEngine.getInstance(this).getBuildingList(manageAreaId, callback);
    }

    /**
     * 获取楼栋详情
     * 根据上法楼栋列表返回的id，在本接口中获取对应楼栋详细信息
     *
     * @param ids      id列表
     * @param callback
     */
    public void getBuildingDetailsByBuildingId(List<String> ids, ServiceCallback callback) {
        LoginEngine.getInstance(this).getBuildingDetailsByBuildingId(ids, callback);
    }

    /**
     * 获取组织架构下的单元
     * 根据权限包来判断区域层级
     *
     * @param manageAreaId
     * @param callback
     */
    public void getUnits(String manageAreaId,
                         ServiceCallback callback) {
        LoginEngine.getInstance(this).getUnits(manageAreaId, callback);
    }

    /**
     * 获取单元列表，对应原getUnits
     * 根据权限包来判断区域层级
     *
     * @param manageAreaId
     * @param callback
     */
    public void getUnitList(String manageAreaId, ServiceCallback callback) {
        LoginEngine.getInstance(this).getUnitList(manageAreaId, callback);
    }

    /**
     * 获取单元详情
     * 根据上法单元列表返回的id，在本接口中获取对应单元详细信息
     *
     * @param ids      id列表
     * @param callback
     */
    public void getUnitDetailsByUnitId(List<String> ids, ServiceCallback callback) {
        LoginEngine.getInstance(this).getUnitDetailsByUnitId(ids, callback);
    }

    /**
     * 获取单元下的户型数据
     *
     * @param manageAreaId
     * @param callback
     */
    public void getHouseList(String manageAreaId, ServiceCallback callback) {
        LoginEngine.getInstance(this).getHouseList(manageAreaId, callback);
    }

    /**
     * 获取组织架构下的户型数据
     *
     * @param manageAreaId
     * @param callback
     */
    public void getHouseResidents(String manageAreaId, ServiceCallback callback) {
        LoginEngine.getInstance(this).getHouseResidents(manageAreaId, callback);
    }

    /**
     * 获取权限角色名称 与 id  key:value  名称：id
     * 可根据 prolicy 参数中的 权限角色名称 获得 相应的权限角色id
     *
     * @param appKey
     * @param roleJson
     * @param callback
     */
    public void getUserDetailsByAppKey_RoleKey_ManageAreaId(String appKey, String roleJson, String node_id, ServiceCallback callback) {
        LoginEngine.getInstance(this).getUserDetailsByAppKey_RoleKey_ManageAreaId(appKey, roleJson, node_id, callback);
    }

    /**
     * 根据前端传入unique_id，返回username，对应java后台的openId
     *
     * @param appType
     * @param unique_id
     * @param callback
     */
    public void getAccountInfo(String appType, String unique_id,
                               ServiceCallback callback) {
        LoginEngine.getInstance(this).getAccountInfo(appType, unique_id, callback);
    }

    /**
     * 获取部门下员工和子部门
     *
     * @param callback
     */
    public void getDepartmentAndStaff(String departmentId, ServiceCallback callback) {
        LoginEngine.getInstance(this).getDepartmentAndStaff(departmentId, callback);
    }

    /**
     * 获取企业信息
     *
     * @param callback
     */
    public void getEnterprise(ServiceCallback callback) {
        LoginEngine.getInstance(this).getEnterprise(callback);
    }

    /**
     * 获取重置密码验证码
     *
     * @param phone_number
     * @param userGroup
     * @param callback
     */
    public void getSecretCodeForResetPassword(String phone_number, String userGroup, ServiceCallback callback) {
        // The purpose string "RESET_PASSWORD" is the same one checkSecretCode sends, so a code
        // requested here is verified under the same purpose.
        UserEngine.getInstance(this).getSecretCode(phone_number, userGroup, "RESET_PASSWORD", callback);
    }


    /**
     * 校验重置密码验证码
     *
     * @param phone_number
     * @param secretCode
     * @param callback
     */
    public void checkSecretCode(String phone_number, String secretCode, ServiceCallback callback) {
        // Uses the same "RESET_PASSWORD" purpose as getSecretCodeForResetPassword.
        UserEngine.getInstance(this).checkSecretCode(phone_number, secretCode, "RESET_PASSWORD", callback);
    }

    /**
     * 重置密码
     *
     * @param username     用户名
     * @param secretCode   验证码
     * @param user_group   用户组
     * @param new_password 新密
     * @param callback
     */
    public void resetPassword(String username, String secretCode, String user_group, String new_password, ServiceCallback callback) {
        UserEngine.getInstance(this).resetPassword(username, secretCode, user_group, new_password, callback);
    }

    /**
     * 修改密码
     *
     * @param password     密码
     * @param new_password 新密码
     * @param callback
     */
    public void modifyPassword(String password, String new_password, ServiceCallback callback) {
        UserEngine.getInstance(this).modifyPassword(password, new_password, callback);
    }

    /**
     * 用于修改员工信息
     *
     * @param avatar         头像key
     * @param gender         性别
     * @param birthday       生日
     * @param username       姓名
     * @param callback
     */
    public void updateUserInfo(String avatar, String gender, String birthday,
                               String username, ServiceCallback callback) {
        UserEngine.getInstance(this).updateUserInfo(avatar, gender, birthday, username, callback);
    }

    /**
     * @description 图片上传接口
     * @param [imageItemBeanList, callback]
     */
    public void uploadImages(List<ImageItemBean> imageItemBeanList, ServiceCallback callback) {
        UserEngine.getInstance(this).uploadImagesToALiYun(imageItemBeanList, callback);
    }

    /**
     * 退出登陆
     * @param callback
     */
    public void logout(ServiceCallback callback){
        // Only local data is cleared; the callback then receives success with an empty string, and
        // no request to the server appears here.
        cleanAllInfo();
        callback.onSuccess("");
    }

    /**
     * Clears every stored user, tenant, device and token record plus the in-memory common bean,
     * which covers both sources isLogin reads and the data checkPermission and checkHomeMenus
     * depend on.
     */
    public void cleanAllInfo() {
        //清空用户信息
        SmartSdkSpHelper.clearUserInfo();

        //清空租户信息
        SmartSdkSpHelper.clearTenantInfo();

        //清空设备信息
        SmartSdkSpHelper.clearDeviceInfo();

        //清空用户与租户系统的map对应信息
        SmartSdkSpHelper.clearUserTenantMap();

        //清空系统权限设备列表
        SmartSdkSpHelper.clearAuthDeviceList();

        //清空微服务xusertoken
        SmartSdkSpHelper.clearXUserToken();

        //清空微服务commonBean信息
        SmartSdk.getInstance().clearCommonBean();

    }

    /**
     * @description 判断用户是否有该权限
     * @param [appType]
     */
    private boolean hasAppPermission(String appType) {
        // Absent map or absent entry both mean no access, which lets getAreaList answer onInvalid.
        if (SmartSdkSpHelper.getUserTenantMapInstance() == null
                || SmartSdkSpHelper.getUserTenantMapInstance().get(appType) == null) {
            return false;
        }
        return true;
    }

    /**
     * @description 根据系统标识app_type获得改租户的openId
     * @param [appType]
     */
    private String getOpenIdByAppKey(String appType) {
       // Assumes hasAppPermission returned true for the same appType; otherwise get returns null
       // and reading open_id fails.
       return SmartSdkSpHelper.getUserTenantMapInstance().get(appType).open_id;
    }

    /**
     * @description 检查权限
     * @param [appKey, pageKey, elementKey]
     */
    public boolean checkPermission(String appKey, String pageKey, String elementKey) {
        // Any JSONException inside, such as a page or element key missing from the views object or
        // a "rules" value that is not an array, ends in the catch and yields false.
        try {
            //检查是否拉取完整权限
            if(SmartSdk.getInstance().getCommonBean().getMap() == null
                    || SmartSdk.getInstance().getCommonBean().getMap().get(appKey) == null
                    || SmartSdk.getInstance().getCommonBean().getMap().get(appKey).getViews() ==  null){
                // Without loaded permission data for appKey nothing is allowed.
                return false;
            }

            //获取该appKey下的所有权限包key值
            JSONArray rules = null;
            // An empty elementKey means the check is for the page itself.
            if(TextUtils.isEmpty(elementKey)){
                if(SmartSdk.getInstance().getCommonBean().getMap().get(appKey).getViews().getJSONObject(pageKey).isNull("rules")){
                    rules = null;
                }else{
                    rules = SmartSdk.getInstance().getCommonBean().getMap().get(appKey).getViews().getJSONObject(pageKey).getJSONArray("rules");
                }
                // A page with no rules, or an empty rules array, is open to everyone.
                if(rules == null || rules.length() == 0){
                    return true;
                }
            }else{
                // For an element, empty rules do not grant access; the code falls through to the
                // element's linked view instead.
                if(SmartSdk.getInstance().getCommonBean().getMap().get(appKey).getViews().getJSONObject(pageKey).getJSONObject("elements").getJSONObject(elementKey).isNull("rules")){
                    rules = null;
                }else{
                    rules = SmartSdk.getInstance().getCommonBean().getMap().get(appKey).getViews().getJSONObject(pageKey).getJSONObject("elements").getJSONObject(elementKey).getJSONArray("rules");
                }
            }
            // All listed rule keys are required: with rules ["a","b"] and only "a" present in the
            // app's rules object, the loop returns false on "b".
            if(rules != null && rules.length() > 0){
                int checkNum = 0;
                for(int i = 0; i < rules.length(); i++){
                    String key = (String) rules.get(i);
                    if(SmartSdk.getInstance().getCommonBean().getMap().get(appKey).getRules().isNull(key)){
                        return false;
                    }else{
                        checkNum++;
                    }
                }
                // The count reaches rules.length() only when the loop finished without finding a
                // missing key.
                return checkNum == rules.length();
            }

            //未配置rules时，按关联的view页面检查权限
            String view = null;
            if(TextUtils.isEmpty(elementKey)){
                if(SmartSdk.getInstance().getCommonBean().getMap().get(appKey).getViews().getJSONObject(pageKey).isNull("view")){
                    view = null;
                }else{
                    view = SmartSdk.getInstance().getCommonBean().getMap().get(appKey).getViews().getJSONObject(pageKey).getString("view");
                }
            }else{
                // Only elements reach this point, because a page check has already returned above.
                if(SmartSdk.getInstance().getCommonBean().getMap().get(appKey).getViews().getJSONObject(pageKey).getJSONObject("elements").getJSONObject(elementKey).isNull("view")){
                    view = null;
                }else{
                    view = SmartSdk.getInstance().getCommonBean().getMap().get(appKey).getViews().getJSONObject(pageKey).getJSONObject("elements").getJSONObject(elementKey).getString("view");
                }
            }
            // An element with neither rules nor a view is denied.
            if(TextUtils.isEmpty(view)){
                return false;
            }
            // The element inherits the permission of the page named by its view; the recursive
            // call passes an empty elementKey, so it returns from the page-rules step and
            // recursion is at most one level deep.
            return checkPermission(appKey, view, "");
        }catch (JSONException e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @description 检查权限app的权限
     * @param appKey
     * @param levelFlag
     * @param firstPosition
     * @param secondPosition
     */
    public boolean checkHomeMenus(String appKey, String levelFlag, int firstPosition, int secondPosition) {
        //检查是否拉取完整权限
        if(SmartSdk.getInstance().getCommonBean().getMap() == null
                || SmartSdk.getInstance().getCommonBean().getMap().get("PORTAL") == null
                || SmartSdk.getInstance().getCommonBean().getMap().get("PORTAL").getMenus() ==  null){
            // Menu rules always come from the "PORTAL" entry, while the rule keys are checked
            // against appKey's rules below.
            return false;
        }
        List<String> rules = null;
        // firstPosition and secondPosition are list indexes and must be in range; e.g. level 2
        // with 0 and 1 reads the second child of the first top menu.
        if(TextUtils.equals(MENU_LEVEL_TYPE_1, levelFlag)){
            rules = SmartSdk.getInstance().getCommonBean().getMap().get("PORTAL")
                    .getMenus().get(firstPosition).getRules();
        }else if(TextUtils.equals(MENU_LEVEL_TYPE_2, levelFlag)){
            rules = SmartSdk.getInstance().getCommonBean().getMap().get("PORTAL")
                    .getMenus().get(firstPosition).getMenus().get(secondPosition).getRules();
        }

        // A menu with no rules, or a levelFlag that matches neither constant, leaves rules empty
        // or null and counts as allowed.
        if (rules == null || rules.size() <= 0) {
           return true;
        } else {
            int checkNum = 0;
            for (int i = 0; i < rules.size(); i++) {
                String key = rules.get(i);
                // Missing app data, a missing rules object or any absent key denies the whole
                // menu.
                if(SmartSdk.getInstance().getCommonBean().getMap().get(appKey) == null
                        || SmartSdk.getInstance().getCommonBean().getMap().get(appKey).getRules() == null
                        ||  SmartSdk.getInstance().getCommonBean().getMap().get(appKey).getRules().isNull(key)){
                    return false;
                }else{
                    checkNum++;
                }
            }
            if (checkNum == rules.size()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @description 根据系统标识获取对应组件tag(主要是了兼容区分参数problem)
     * @param [appType]
     */
    private String getTagByAppKey(String app_type) {
        // Matching is exact and case-sensitive; e.g. "TSP" gives "component_tsp", while any
        // unlisted app type, including null, gives an empty string.
        return TextUtils.equals("EGS",app_type) ? "component_egs" :
                TextUtils.equals("BPP",app_type) ? "chargecomponent" :
                        TextUtils.equals("FMP",app_type) ? "devicescomponent" :
                            TextUtils.equals("PMS",app_type) ? "basicpropertycomponent" :
                                TextUtils.equals("GSP",app_type) ? "rncomponent_gsp" :
                                    TextUtils.equals("PBP",app_type) ? "rncomponent_pbp" :
                                        TextUtils.equals("TSP",app_type) ? "component_tsp" :
                                            TextUtils.equals("CSP",app_type) ? "component_csp" :
                                                TextUtils.equals("ESS",app_type) ? "ESS" :
                                                    TextUtils.equals("LSS",app_type) ? "LSS" :"" ;
    }

}
