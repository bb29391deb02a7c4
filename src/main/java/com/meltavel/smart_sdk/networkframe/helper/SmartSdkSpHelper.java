/*
 * Keeps login state for the SDK in Android shared preferences: temporary login values, session
 * token, device credentials, user and tenant profiles, and two JSON-encoded lists. Each group has
 * static save, read and clear methods keyed by private string constants. Entity groups are written
 * field by field and rebuilt into a new object on every read, with empty-string, false or zero
 * defaults for missing keys. The tenant map and authorized-device list are stored as JSON, parsed
 * with Gson, and the parsed result is held in public static fields that the Instance getters
 * return before reparsing. The three entity saves use apply, a background disk write, while every
 * clear uses commit, which writes before returning.
 */
package com.meltavel.smart_sdk.networkframe.helper;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.DeviceInfoBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.TenantEntity;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.TenantSystemListBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.UserEntity;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.AuthDeviceListBean;
import com.meltavel.sc.baselibrary.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartSdkSpHelper {

    /**
     * Last map parsed by getUserTenantMap; stays null until that runs with a non-empty stored
     * string, and is reset only by clearUserTenantMap or a later reparse.
     */
    public static Map<String, TenantSystemListBean.ItemsBean> userTenantMap;
    /**
     * Last list parsed by getAuthDeviceList; saveAuthDeviceList does not update it, so a cached
     * value outlives a new save until getAuthDeviceList reparses or clearAuthDeviceList resets it.
     */
    public static AuthDeviceListBean authDeviceList;
    private static final String TEMP_UNIQUE_CODE = "temp_unique_code";
    private static final String TEMP_USER_NAME = "temp_user_name";
    /**
     * Returns "" when no value has been stored under this key.
     */
    public static String getTempUserName() {
        return SharedPreferenceUtil.getString(TEMP_USER_NAME, "");
    }

    public static void setTempUserName(String tempUserName) {
        SharedPreferenceUtil.putString(TEMP_USER_NAME, tempUserName);
    }

    public static String getTempUniqueCode() {
        return SharedPreferenceUtil.getString(TEMP_UNIQUE_CODE, "");
    }

    public static void setTempUniqueCode(String tempUniqueCode) {
        SharedPreferenceUtil.putString(TEMP_UNIQUE_CODE, tempUniqueCode);
    }


    private static final String DEVICE_ID = "device_id";
    private static final String SECRET_KEY = "secret_key";

    /**
     * Writes both values in one editor so they are applied together; a null bean throws
     * NullPointerException before anything is written.
     */
    public static void saveDeviceInfo(DeviceInfoBean deviceInfoBean) {
        SharedPreferenceUtil.getSharedPreferences().edit()
                .putString(DEVICE_ID, deviceInfoBean.getDevice_id())
                .putString(SECRET_KEY, deviceInfoBean.getSecret_key()).apply();
    }

    /**
     * Always returns a new bean, never null; after clearDeviceInfo or before any save both fields
     * are "", so callers check for empty strings rather than null.
     */
    public static DeviceInfoBean getDeviceInfo() {
        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
        SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreferences();
        deviceInfoBean.setDevice_id(sharedPreferences.getString(DEVICE_ID, ""));
        deviceInfoBean.setSecret_key(sharedPreferences.getString(SECRET_KEY, ""));
        return deviceInfoBean;
    }

    /**
     * commit removes both keys synchronously, so a getDeviceInfo right after sees empty values.
     */
    public static void clearDeviceInfo() {
        SharedPreferenceUtil.getSharedPreferences().edit()
                .remove(DEVICE_ID)
                .remove(SECRET_KEY).commit();
    }


    private static final String USER_TENANT_MAP = "user_tenant_map";

    /**
     * Takes the map already serialized as JSON; the static userTenantMap is not touched here.
     */
    public static void saveUserTenantMap(String gsonUserTenantList) {
        SharedPreferenceUtil.putString(USER_TENANT_MAP, gsonUserTenantList);
    }

    /**
     * Serves the cached map when present, otherwise loads and caches it; returns null when nothing
     * is stored.
     */
    public static Map<String, TenantSystemListBean.ItemsBean> getUserTenantMapInstance() {

        if (userTenantMap != null) return userTenantMap;
        return getUserTenantMap();
    }

    /**
     * Reparses on every call and overwrites userTenantMap with the result. Malformed JSON makes
     * Gson throw JsonSyntaxException. An empty or absent string returns null without clearing an
     * existing cached map.
     */
    public static Map<String, TenantSystemListBean.ItemsBean> getUserTenantMap() {
        String s = SharedPreferenceUtil.getString(USER_TENANT_MAP, "");
        if(!TextUtils.isEmpty(s)) {
            // The anonymous TypeToken subclass carries the generic type, so values come back as
            // ItemsBean objects rather than Gson's default nested maps.
            userTenantMap = new Gson().fromJson(s,
                    new TypeToken<Map<String, TenantSystemListBean.ItemsBean>>() {
                    }.getType());
            return userTenantMap;
        }
        return null;
    }

    /**
     * Drops the stored JSON and the cache together so neither getter can return the old map
     * afterwards.
     */
    public static void clearUserTenantMap() {
        SharedPreferenceUtil.getSharedPreferences().edit().remove(USER_TENANT_MAP).commit();
        userTenantMap = null;
    }



    private static final String ACCESS_AUTH_DEVICE = "access_auth_device";

    /**
     * Expects JSON that Gson can map onto AuthDeviceListBean.
     */
    public static void saveAuthDeviceList(String gsonAuthDeviceList) {
        SharedPreferenceUtil.putString(ACCESS_AUTH_DEVICE, gsonAuthDeviceList);
    }

    /**
     * Same cache-first pattern as getUserTenantMapInstance: the static field wins, and storage is
     * read only while it is null.
     */
    public static AuthDeviceListBean getAuthDeviceListInstance() {

        if (authDeviceList != null) return authDeviceList;
        return getAuthDeviceList();
    }

    /**
     * Reparses the stored JSON and replaces authDeviceList; returns null, leaving the field
     * unchanged, when the stored string is empty.
     */
    public static AuthDeviceListBean getAuthDeviceList() {
        String s = SharedPreferenceUtil.getString(ACCESS_AUTH_DEVICE, "");
        if(!TextUtils.isEmpty(s)) {
            authDeviceList = new Gson().fromJson(s,
                    new TypeToken<AuthDeviceListBean>() {
                    }.getType());
            return authDeviceList;
        }
        return null;
    }

    /**
     * Never returns null: with no stored list, a null item list or zero items the result is an
     * empty list. Example: items with serial numbers "A" and "B" give ["A", "B"] in item order; an
     * item whose serial number is null adds a null entry.
     */
    public static List<String> getAuthDeviceSerialNumList() {

        List<String> list = new ArrayList<>();
        // The first getAuthDeviceListInstance call may parse storage and fill the cache, so the
        // later calls in this condition and the loop return that same cached object.
        if (getAuthDeviceListInstance() != null && getAuthDeviceListInstance().getItems() != null && getAuthDeviceListInstance().getItems().size() > 0) {
            for (AuthDeviceListBean.ItemsBean itemsBean : getAuthDeviceListInstance().getItems()) {
                list.add(itemsBean.getDevice_serial_number());
            }
        }
        return list;
    }

    /**
     * Clearing both the key and the field forces the next Instance call back to storage, where it
     * now finds nothing and returns null.
     */
    public static void clearAuthDeviceList() {
        SharedPreferenceUtil.getSharedPreferences().edit().remove(ACCESS_AUTH_DEVICE).commit();
        authDeviceList = null;
    }


    private static final String USER_OPEN_DOOR_INFO_CACHE = "user_open_door_info_cache";

    /**
     * Returns "" when nothing has been cached; the string's format is left to the caller.
     */
    public static String getUserOpenDoorInfoCache() {
        return SharedPreferenceUtil.getString(USER_OPEN_DOOR_INFO_CACHE, "");
    }

    public static void saveUserOpenDoorInfoCache(String cacheStr) {
        SharedPreferenceUtil.putString(USER_OPEN_DOOR_INFO_CACHE, cacheStr);
    }


    /**
     * Stored under a plain key, so the value can be read directly from the same preferences.
     */
    private static final String SESSION_ACCESS_TOKEN = "access_token";
    /**
     * "" means no token has been saved.
     */
    public static String getSessionAccessToken() {
        return SharedPreferenceUtil.getString(SESSION_ACCESS_TOKEN, "");
    }

    public static void setSessionAccessToken(String sessionAccessToken) {
        SharedPreferenceUtil.putString(SESSION_ACCESS_TOKEN, sessionAccessToken);
    }

    private static final String SESSION_TOKEN_TYPE = "token_type";
    /**
     * Read independently of the access token; the two are saved by separate calls and can be set
     * in either order.
     */
    public static String getSessionTokenType() {
        return SharedPreferenceUtil.getString(SESSION_TOKEN_TYPE, "");
    }

    public static void setSessionTokenType(String sessionTokenType) {
        SharedPreferenceUtil.putString(SESSION_TOKEN_TYPE, sessionTokenType);
    }

    /**
     * Key constants for the user profile; they must stay distinct from the tenant, device and
     * token keys because the entity methods read and write them through the same
     * getSharedPreferences() store.
     */
    private static final String USER_GLOBAL_ID = "global_id";
    private static final String USER_DISABLED = "disabled";
    private static final String USER_USERNAME = "username";
    private static final String USER_PHONE_NUMBER = "phone_number";
    private static final String USER_USER_GROUP = "user_group";
    private static final String USER_OPEN_ID = "open_id";
    private static final String USER_USER_TYPE = "user_type";
    private static final String USER_LAST_AUTH_TIME = "last_auth_time";
    private static final String USER_AVATAR = "avatar";
    private static final String USER_GENDER = "gender";
    private static final String USER_BIRTHDATE = "birthdate";
    private static final String USER_NAME = "name";
    private static final String USER_UNIQUE_ID = "unique_id";
    private static final String USER_TENANT_ID = "tenant_id";
    private static final String USER_TYPE_TAG = "type_tag";
    private static final String USER_SETTINGS = "settings";

    /**
     * Writes all sixteen fields in one editor and applies them together, so a read never sees half
     * of one save once apply has run; a null entity throws NullPointerException.
     */
    public static void saveUserInfo(UserEntity userEntity) {
        // USER_DISABLED is written with putBoolean; reading it with getString would throw
        // ClassCastException, so its type must match in saveUserInfo and getUserInfo.
        SharedPreferenceUtil.getSharedPreferences().edit()
                .putString(USER_GLOBAL_ID, userEntity.getGlobal_id())
                .putBoolean(USER_DISABLED, userEntity.isDisabled())
                .putString(USER_USERNAME, userEntity.getUsername())
                .putString(USER_PHONE_NUMBER, userEntity.getPhone_number())
                .putString(USER_USER_GROUP, userEntity.getUser_group())
                .putString(USER_OPEN_ID, userEntity.getOpen_id())
                .putString(USER_USER_TYPE, userEntity.getUser_type())
                .putString(USER_LAST_AUTH_TIME, userEntity.getLast_auth_time())
                .putString(USER_AVATAR, userEntity.getAvatar())
                .putString(USER_GENDER, userEntity.getGender())
                .putString(USER_BIRTHDATE, userEntity.getBirthdate())
                .putString(USER_NAME, userEntity.getName())
                .putString(USER_UNIQUE_ID, userEntity.getUnique_id())
                .putString(USER_TENANT_ID, userEntity.getTenant_id())
                .putString(USER_TYPE_TAG, userEntity.getType_tag())
                .putString(USER_SETTINGS, userEntity.getSettings()).apply();
    }

    /**
     * Builds a fresh UserEntity from storage; with nothing saved every string is "" and disabled
     * is false, so the result is never null and an empty global id is the sign of no stored user.
     */
    public static UserEntity getUserInfo() {
        UserEntity userEntity = new UserEntity();
        SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreferences();
        userEntity.setGlobal_id(sharedPreferences.getString(USER_GLOBAL_ID, ""));
        userEntity.setDisabled(sharedPreferences.getBoolean(USER_DISABLED, false));
        userEntity.setUsername(sharedPreferences.getString(USER_USERNAME, ""));
        userEntity.setPhone_number(sharedPreferences.getString(USER_PHONE_NUMBER, ""));
        userEntity.setUser_group(sharedPreferences.getString(USER_USER_GROUP, ""));
        userEntity.setOpen_id(sharedPreferences.getString(USER_OPEN_ID, ""));
        userEntity.setUser_type(sharedPreferences.getString(USER_USER_TYPE, ""));
        userEntity.setLast_auth_time(sharedPreferences.getString(USER_LAST_AUTH_TIME, ""));
        userEntity.setAvatar(sharedPreferences.getString(USER_AVATAR, ""));
        // Unlike the other fields, gender falls back to "Male" rather than "" when no value is
        // stored.
        userEntity.setGender(sharedPreferences.getString(USER_GENDER, "Male"));
        userEntity.setBirthdate(sharedPreferences.getString(USER_BIRTHDATE, ""));
        userEntity.setName(sharedPreferences.getString(USER_NAME, ""));
        userEntity.setUnique_id(sharedPreferences.getString(USER_UNIQUE_ID, ""));
        userEntity.setTenant_id(sharedPreferences.getString(USER_TENANT_ID, ""));
        userEntity.setType_tag(sharedPreferences.getString(USER_TYPE_TAG, ""));
        userEntity.setSettings(sharedPreferences.getString(USER_SETTINGS, ""));

        return userEntity;
    }

    /**
     * Removes every key written by saveUserInfo, so getUserInfo then returns only its defaults.
     */
    public static void clearUserInfo() {
        SharedPreferenceUtil.getSharedPreferences().edit()
                .remove(USER_GLOBAL_ID)
                .remove(USER_DISABLED)
                .remove(USER_USERNAME)
                .remove(USER_PHONE_NUMBER)
                .remove(USER_USER_GROUP)
                .remove(USER_OPEN_ID)
                .remove(USER_USER_TYPE)
                .remove(USER_LAST_AUTH_TIME)
                .remove(USER_AVATAR)
                .remove(USER_GENDER)
                .remove(USER_BIRTHDATE)
                .remove(USER_NAME)
                .remove(USER_UNIQUE_ID)
                .remove(USER_TENANT_ID)
                .remove(USER_TYPE_TAG)
                .remove(USER_SETTINGS).commit();
    }

    /**
     * Key constants for the tenant profile, sharing one store with the user keys; names such as
     * "email" or "name" must not be reused across groups.
     */
    private static final String TENANT_FULL_NAME = "full_name";
    private static final String TENANT_ALIAS = "alias";
    private static final String TENANT_DOMAIN = "domain";
    private static final String TENANT_UNIQUE_CODE = "unique_code";
    private static final String TENANT_ADDRESS = "address";
    private static final String TENANT_CONTACTS = "contacts";
    private static final String TENANT_TELEPHONE = "telephone";
    private static final String TENANT_EMAIL = "email";
    private static final String TENANT_ADMIN_NAME = "admin_name";
    private static final String TENANT_ADMIN_PHONE = "admin_phone";
    private static final String TENANT_ADMIN_EMAIL = "admin_email";
    private static final String TENANT_LOGIN_NAME = "login_name";
    private static final String TENANT_AREA_NUMBER = "area_number";
    private static final String TENANT_CARD_ANTI_FAKE_STATUS = "card_anti_fake_status";
    private static final String TENANT_ENABLED_STATUS = "enabled_status";

    /**
     * Applies all fifteen tenant fields in one edit; area_number is the only int field and is
     * stored with putInt.
     */
    public static void saveTenantInfo(TenantEntity tenantEntity) {
        SharedPreferenceUtil.getSharedPreferences().edit()
                .putString(TENANT_FULL_NAME, tenantEntity.getFull_name())
                .putString(TENANT_ALIAS, tenantEntity.getAlias())
                .putString(TENANT_DOMAIN, tenantEntity.getDomain())
                .putString(TENANT_UNIQUE_CODE, tenantEntity.getUnique_code())
                .putString(TENANT_ADDRESS, tenantEntity.getAddress())
                .putString(TENANT_CONTACTS, tenantEntity.getContacts())
                .putString(TENANT_TELEPHONE, tenantEntity.getTelephone())
                .putString(TENANT_EMAIL, tenantEntity.getEmail())
                .putString(TENANT_ADMIN_NAME, tenantEntity.getAdmin_name())
                .putString(TENANT_ADMIN_PHONE, tenantEntity.getAdmin_phone())
                .putString(TENANT_ADMIN_EMAIL, tenantEntity.getAdmin_email())
                .putString(TENANT_LOGIN_NAME, tenantEntity.getLogin_name())
                .putInt(TENANT_AREA_NUMBER, tenantEntity.getArea_number())
                .putString(TENANT_CARD_ANTI_FAKE_STATUS, tenantEntity.getCard_anti_fake_status())
                .putString(TENANT_ENABLED_STATUS, tenantEntity.getEnabled_status()).apply();
    }

    /**
     * Always returns a new TenantEntity; missing strings become "" and a missing area number
     * becomes 0, so 0 cannot be told apart from a stored zero.
     */
    public static TenantEntity getTenantInfo() {
        TenantEntity tenantEntity = new TenantEntity();
        SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreferences();
        tenantEntity.setFull_name(sharedPreferences.getString(TENANT_FULL_NAME, ""));
        tenantEntity.setAlias(sharedPreferences.getString(TENANT_ALIAS, ""));
        tenantEntity.setDomain(sharedPreferences.getString(TENANT_DOMAIN, ""));
        tenantEntity.setUnique_code(sharedPreferences.getString(TENANT_UNIQUE_CODE, ""));
        tenantEntity.setAddress(sharedPreferences.getString(TENANT_ADDRESS, ""));
        tenantEntity.setContacts(sharedPreferences.getString(TENANT_CONTACTS, ""));
        tenantEntity.setTelephone(sharedPreferences.getString(TENANT_TELEPHONE, ""));
        tenantEntity.setEmail(sharedPreferences.getString(TENANT_EMAIL, ""));
        tenantEntity.setAdmin_name(sharedPreferences.getString(TENANT_ADMIN_NAME, ""));
        tenantEntity.setAdmin_phone(sharedPreferences.getString(TENANT_ADMIN_PHONE, ""));
        tenantEntity.setAdmin_email(sharedPreferences.getString(TENANT_ADMIN_EMAIL, ""));
        tenantEntity.setLogin_name(sharedPreferences.getString(TENANT_LOGIN_NAME, ""));
        // The int getter must match the putInt in saveTenantInfo, or SharedPreferences throws
        // ClassCastException.
        tenantEntity.setArea_number(sharedPreferences.getInt(TENANT_AREA_NUMBER, 0));
        tenantEntity.setCard_anti_fake_status(sharedPreferences.getString(TENANT_CARD_ANTI_FAKE_STATUS, ""));
        tenantEntity.setEnabled_status(sharedPreferences.getString(TENANT_ENABLED_STATUS, ""));

        return tenantEntity;
    }

    /**
     * Removes exactly the keys saveTenantInfo writes and commits synchronously.
     */
    public static void clearTenantInfo() {
        SharedPreferenceUtil.getSharedPreferences().edit()
                .remove(TENANT_FULL_NAME)
                .remove(TENANT_ALIAS)
                .remove(TENANT_DOMAIN)
                .remove(TENANT_UNIQUE_CODE)
                .remove(TENANT_ADDRESS)
                .remove(TENANT_CONTACTS)
                .remove(TENANT_TELEPHONE)
                .remove(TENANT_EMAIL)
                .remove(TENANT_ADMIN_NAME)
                .remove(TENANT_ADMIN_PHONE)
                .remove(TENANT_ADMIN_EMAIL)
                .remove(TENANT_LOGIN_NAME)
                .remove(TENANT_AREA_NUMBER)
                .remove(TENANT_CARD_ANTI_FAKE_STATUS)
                .remove(TENANT_ENABLED_STATUS).commit();
    }

    /**
     * The key string is used as written by the save, read and clear methods below, so all three
     * must keep the same constant.
     */
    private static final String X_USER_TOKE = "X_USER_TOKE";

    public static void saveXUserToken(String x_user_token) {
        SharedPreferenceUtil.putString(X_USER_TOKE, x_user_token);
    }
    /**
     * Uses the single-argument getString, so the value returned when nothing is stored depends on
     * SharedPreferenceUtil rather than an explicit default here.
     */
    public static String getXUserToken(){
        return  SharedPreferenceUtil.getString(X_USER_TOKE);
    }
    /**
     * commit removes the token before returning, so a following getXUserToken no longer sees it.
     */
    public static void clearXUserToken(){
        SharedPreferenceUtil.getSharedPreferences().edit().remove(X_USER_TOKE).commit();
    }

}
