/*
 * A static facade over SharedPreferenceUtil. Each getter reads one key with a fixed fallback
 * value, and each setter writes one key. The class keeps no state of its own, so every value lives
 * in whatever store SharedPreferenceUtil uses. A getter returns what that utility yields for its
 * key, or the fallback when nothing is stored. No call order is required, but a getter reports
 * only the fallback until the matching setter, or other code using the same key, has written a
 * value.
 */
package com.meltavel.sc.basenetworkframe.helper;

import com.meltavel.sc.baselibrary.utils.SharedPreferenceUtil;

/**
 * Des: SharedPreference帮助类
 *
 */

public class SharedPreferenceHelper {

    /**
     * These strings are the names values are stored under. Renaming one makes its getter look up a
     * different entry, so values saved under the old name are no longer found.
     */
    private static final String TENANT_UNIQUE_CODE = "unique_code";
    private static final String TENANT_LOGIN_NAME = "login_name";
    private static final String TENANT_FULL_NAME = "full_name";
    private static final String TENANT_DOMAIN = "domain";
    private static final String TENANT_CONTACTS = "contacts";
    private static final String TENANT_TELEPHONE = "telephone";
    private static final String TENANT_EMAIL = "email";
    private static final String TENANT_AREA_NUMBER = "area_number";
    private static final String TENANT_ADDRESS = "address";
    private static final String TENANT_ADMIN_NAME = "admin_name";
    private static final String TENANT_ADMIN_PHONE = "admin_phone";
    private static final String TENANT_ADMIN_EMAIL = "admin_email";
    private static final String TENANT_ENABLED_STATUS = "enabled_status";
    private static final String TENANT_CARD_ANTI_FAKE_STATUS = "card_anti_fake_status";
    private static final String SESSION_ACCESS_TOKEN = "access_token";
    private static final String SESSION_REFRESH_TOKEN = "refresh_token";
    private static final String SESSION_TOKEN_TYPE = "token_type";
    private static final String SESSION_EXPIRES_IN = "expires_in";
    private static final String USER_ID = "user_id";
    private static final String USER_TENANT_ID = "tenant_id";
    private static final String USER_USER_TYPE = "user_type";
    private static final String USER_USERNAME = "username";
    private static final String USER_PHONE_NUMBER = "phone_number";
    private static final String USER_NAME = "name";
    private static final String USER_GENDER = "gender";
    private static final String USER_BIRTHDATE = "birthdate";
    private static final String USER_AVATAR = "avatar";
    private static final String USER_OPEN_ID = "open_id";
    private static final String USER_UNIQUE_ID = "unique_id";
    private static final String USER_GLOBAL_ID = "global_id";
    private static final String USER_SETTINGS = "settings";
    private static final String USER_DISABLED = "disabled";
    private static final String USER_TYPE_TAG = "type_tag";
    private static final String USER_USER_GROUP = "user_group";
    private static final String USER_LAST_AUTH_TIME = "last_auth_time";
    //门禁拥有的区域id
    private static final String AREA_ID = "area_id";
    //门禁拥有的区域名称
    private static final String AREA_NAME = "area_name";
    private static final String ACCESS_AUTH_DEVICE = "access_auth_device";
    //门禁当前的区域id
    public static final String ACCESSCONTROL_CUR_AREAID = "AccessControl_current_areaId";
    //门禁 开门
    public static final String OPEN_DOOR_CUR_AREAID = "open_door_current_areaId";
    //巡更 当前区域
    public static final String INSPECTION_CUR_AREAID = "Inspection_current_areaId";
    //巡更 巡更点当前区域
    public static final String INSPECTION_DEVICE_CUR_AREAID = "InspectionDevice_current_areaId";
    //访客 当前区域
    public static final String VISITOR_CUR_AREAID = "Visitor_current_areaId";

    //缴费当前区域
    public static final String CHARGE_CUR_AREAID = "charge_current_areaId";

    private static final String PHONE_TYPE = "phone_type";
    private static final String PHONE_TYPE_CODE = "phone_type_code";
    private static final String TEMP_USER_NAME = "temp_user_name";
    private static final String TEMP_FULL_NAME = "temp_full_name";
    private static final String TEMP_UNIQUE_CODE = "temp_unique_code";
    private static final String USER_OPEN_BY_SCREEN = "user_open_by_screen";
    private static final String USER_OPEN_BY_SHAKE = "user_open_by_shake";
    private static final String SECRET_KEY = "secret_key";
    private static final String USER_TENANT_MAP = "user_tenant_map";
    private static final String USER_OPEN_DOOR_INFO_CACHE = "user_open_door_info_cache";



    /**
     * The caller supplies the key, so each public *_CUR_AREAID constant keeps its own current area
     * id. For example, setCurAreaId(VISITOR_CUR_AREAID, "7") does not change what
     * getCurAreaId(CHARGE_CUR_AREAID) returns. An absent key yields the empty string.
     */
    public static String getCurAreaId(String areakey){
      return SharedPreferenceUtil.getString(areakey,"");
    }
    public static void setCurAreaId(String areakey,String areaId){
        SharedPreferenceUtil.putString(areakey,areaId);
    }
    /**
     * Returns 0 when no id has been stored, so 0 cannot be told apart from a stored user id of 0.
     */
    public static int getUserId(){
        return SharedPreferenceUtil.getInt(USER_ID,0);
    }
    public static void setUserId(int userId){
        SharedPreferenceUtil.putInt(USER_ID,userId);
    }

    /**
     * AREA_ID is an int entry kept apart from the string area ids handled by getCurAreaId. Writing
     * one never updates the other. It defaults to 0 when absent.
     */
    public static int getAreaId(){
        return SharedPreferenceUtil.getInt(AREA_ID,0);
    }
    public static void setAreaId(int areaId){
        SharedPreferenceUtil.putInt(AREA_ID,areaId);
    }
    public static String getAreaName(){
        return SharedPreferenceUtil.getString(AREA_NAME,"");
    }
    public static void setAreaName(String areaName){
        SharedPreferenceUtil.putString(AREA_NAME,areaName);
    }
    /**
     * Until a value is stored, the phone type reads as "中国" and its code (next getter) as "+86".
     * The two entries are written independently, so callers must set both to keep them matching.
     */
    public static String getPhoneType(){
        return SharedPreferenceUtil.getString(PHONE_TYPE,"中国");
    }
    public static void setPhoneType(String phoneType){
        SharedPreferenceUtil.putString(PHONE_TYPE,phoneType);
    }

    public static String getPhoneTypeCode(){
        return SharedPreferenceUtil.getString(PHONE_TYPE_CODE,"+86");
    }
    public static void setPhoneTypeCode(String phoneTypeCode){
        SharedPreferenceUtil.putString(PHONE_TYPE_CODE,phoneTypeCode);
    }


    /**
     * Each of the three temp entries is stored under its own key with an empty-string fallback.
     * Setting one leaves the others as they were.
     */
    public static String getTempUserName(){
        return SharedPreferenceUtil.getString(TEMP_USER_NAME,"");
    }
    public static void setTempUserName(String tempUserName){
        SharedPreferenceUtil.putString(TEMP_USER_NAME,tempUserName);
    }
    public static String getTempFullName(){
        return SharedPreferenceUtil.getString(TEMP_FULL_NAME,"");
    }
    public static void setTempFullName(String tempFullName){
        SharedPreferenceUtil.putString(TEMP_FULL_NAME,tempFullName);
    }
    public static String getTempUniqueCode(){
        return SharedPreferenceUtil.getString(TEMP_UNIQUE_CODE,"");
    }
    public static void setTempUniqueCode(String tempUniqueCode){
        SharedPreferenceUtil.putString(TEMP_UNIQUE_CODE,tempUniqueCode);
    }
    /**
     * Reads false until setUserDisabled stores a value.
     */
    public static boolean getUserDisabled(){
        return SharedPreferenceUtil.getBoolean(USER_DISABLED,false);
    }
    public static void setUserDisabled(boolean disabled){
        SharedPreferenceUtil.putBoolean(USER_DISABLED,disabled);
    }
    /**
     * The fallback here is "1", not empty. Callers therefore get "1" both when nothing is stored
     * and when "1" was stored explicitly.
     */
    public static String getUserOpenId(){
        return SharedPreferenceUtil.getString(USER_OPEN_ID,"1");
    }
    public static void setUserOpenId(String open_id){
        SharedPreferenceUtil.putString(USER_OPEN_ID,open_id);
    }

    /**
     * The flag is kept as text under the literal key "FIRST_OPEN", not one of the constants above.
     * It reads "true" until something is stored. Callers compare strings, so only the exact text
     * that was stored comes back.
     */
    public static String getFirstOpen(){
        return SharedPreferenceUtil.getString("FIRST_OPEN","true");
    }
    public static void setFirstOpen(String firstOpen){
        SharedPreferenceUtil.putString("FIRST_OPEN",firstOpen);
    }

    public static String getUserUserType(){
        return SharedPreferenceUtil.getString(USER_USER_TYPE,"");
    }
    public static void setUserUserType(String user_type){
        SharedPreferenceUtil.putString(USER_USER_TYPE,user_type);
    }

    /**
     * The four session values are separate string entries with empty fallbacks. Each setter
     * updates only its own entry, so after a partial update the token, refresh token, type and
     * expiry can come from different sessions.
     */
    public static String getSessionAccessToken(){
        return SharedPreferenceUtil.getString(SESSION_ACCESS_TOKEN,"");
    }
    public static void setSessionAccessToken(String access_token){
        SharedPreferenceUtil.putString(SESSION_ACCESS_TOKEN,access_token);
    }
    public static String getSessionRefreshToken(){
        return SharedPreferenceUtil.getString(SESSION_REFRESH_TOKEN,"");
    }
    public static void setSessionRefreshToken(String refresh_token){
        SharedPreferenceUtil.putString(SESSION_REFRESH_TOKEN,refresh_token);
    }
    public static String getSessionTokenType(){
        return SharedPreferenceUtil.getString(SESSION_TOKEN_TYPE,"");
    }
    public static void setSessionTokenType(String token_type){
        SharedPreferenceUtil.putString(SESSION_TOKEN_TYPE,token_type);
    }
    /**
     * The expiry is kept as a string. Any numeric parsing is left to the caller.
     */
    public static String getSessionExpiresIn(){
        return SharedPreferenceUtil.getString(SESSION_EXPIRES_IN,"");
    }
    public static void setSessionExpiresIn(String expires_in){
        SharedPreferenceUtil.putString(SESSION_EXPIRES_IN,expires_in);
    }

    public static void setUserOpenByScreen(boolean openFlag){
        SharedPreferenceUtil.putBoolean(USER_OPEN_BY_SCREEN,openFlag);
    }
    /**
     * Reads false until setUserOpenByScreen stores a value.
     */
    public static boolean isUserOpenByScreen(){
        return SharedPreferenceUtil.getBoolean(USER_OPEN_BY_SCREEN,false);
    }
    public static void setUserOpenByShake(boolean openFlag){
        SharedPreferenceUtil.putBoolean(USER_OPEN_BY_SHAKE,openFlag);
    }
}
