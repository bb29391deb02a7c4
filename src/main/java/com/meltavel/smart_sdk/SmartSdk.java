/*
 * Keeps the SDK's configuration in static fields. init or initForZh stores the context, build
 * type, version name and client code, picks the host URL, sets up Bluetooth through BleManager,
 * and builds a fresh CommonBean. A lazily created singleton then exposes that shared state through
 * instance getters and setters, and forwards to the common and EGS service singletons. Until init
 * runs, most getters return null; verisonType is the exception, as it starts as the new login
 * flag.
 */
package com.meltavel.smart_sdk;

import android.content.Context;
import android.text.TextUtils;

import com.torbezo.BleManager;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.CommonBean;
import com.meltavel.smart_sdk.networkframe.helper.SmartSdkSpHelper;
import com.meltavel.smart_sdk.networkframe.net.exception.ApiException;
import com.meltavel.smart_sdk.service.common.CommonService;
import com.meltavel.smart_sdk.service.egs.EGSService;
import com.meltavel.smart_sdk.utils.NetworkCommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * All state is static, so any instance and the static methods see the same settings.
 */
public class SmartSdk {
    private static SmartSdk mInstance = null;
    private static Context mContext=null;
    private static NetworkListener networkListener;
    private static String buildTypeName;
    private static String mClientCode;
    private static String mBuildType;
    private static String hostUrl;
    private static String appVerisonName;
    /**
     * init and initForZh read this to choose the host, so setVerisonType(false) must run before
     * them for the old host to be chosen there.
     */
    private static String verisonType= Constants.LOGIN_VERISON_NEW;
    /**
     * A new object is assigned on every init and clearCommonBean, so references taken earlier keep
     * pointing at the previous bean.
     */
    private static CommonBean commonBean;


    /**
     * The host is chosen from the current verisonType. Calling this again overwrites every setting
     * and rebuilds the common bean.
     */
    public static void init(Context mContext, String mBuildType
            , String appVerisonName, String mClientCode) {
        SmartSdk.mContext = mContext;
        SmartSdk.mBuildType = mBuildType;
        // Unless setVerisonType(false) ran earlier, verisonType is still the new flag and getHost
        // is used.
        if(TextUtils.equals(Constants.LOGIN_VERISON_NEW,verisonType)){
            SmartSdk.hostUrl = NetworkCommonUtils.getHost(mBuildType);
        }else{
            SmartSdk.hostUrl = NetworkCommonUtils.getHostOld(mBuildType);
        }
        SmartSdk.buildTypeName = NetworkCommonUtils.getBuildTypeName(mBuildType);
        SmartSdk.appVerisonName = appVerisonName;
        // A null or empty client code falls back to CLIENT_CODE_MAINSIAPPB.
        if(TextUtils.isEmpty(mClientCode)){
            SmartSdk.mClientCode = Constants.CLIENT_CODE_MAINSIAPPB;
        }else{
            SmartSdk.mClientCode=mClientCode;
        }
        /**
         * 初始化蓝牙
         */
        BleManager.init(SmartSdk.mContext);
        BleManager.getInstance(SmartSdk.mContext).setRetryNum(2);
        /**
         * 外连业务开头判断初始化
         */
        initCommonBean();
    }

    /**
     * Works like init, except that a non-empty url makes the host come from
     * getHostForZH(buildType, url) regardless of verisonType; an empty url falls back to the
     * version-based choice.
     */
    public static void initForZh(Context mContext, String mBuildType
            , String appVerisonName, String mClientCode,String url) {
        SmartSdk.mContext = mContext;
        SmartSdk.mBuildType = mBuildType;
        if(TextUtils.isEmpty(url)){
            if(TextUtils.equals(Constants.LOGIN_VERISON_NEW,verisonType)){
                hostUrl = NetworkCommonUtils.getHost(mBuildType);
            }else{
                hostUrl = NetworkCommonUtils.getHostOld(mBuildType);
            }
        }else{
            hostUrl = NetworkCommonUtils.getHostForZH(mBuildType,url);
        }

        SmartSdk.buildTypeName = NetworkCommonUtils.getBuildTypeName(mBuildType);
        SmartSdk.appVerisonName = appVerisonName;
        if(TextUtils.isEmpty(mClientCode)){
            SmartSdk.mClientCode = Constants.CLIENT_CODE_MAINSIAPPB;
        }else{
            SmartSdk.mClientCode=mClientCode;
        }
        /**
         * 初始化蓝牙
         */
        BleManager.init(SmartSdk.mContext);
        BleManager.getInstance(SmartSdk.mContext).setRetryNum(2);
        /**
         * 外连业务开头判断初始化
         */
        initCommonBean();
    }



    /**
     * Also recomputes hostUrl from the stored build type, so it replaces any host set by initForZh
     * from a custom url. It does not rebuild the common bean.
     */
    public void setVerisonType(boolean verisonTypeFlag){
        if(verisonTypeFlag){
            verisonType=Constants.LOGIN_VERISON_NEW;
            hostUrl = NetworkCommonUtils.getHost(mBuildType);
        }else{
            verisonType=Constants.LOGIN_VERISON_OLD;
            hostUrl = NetworkCommonUtils.getHostOld(mBuildType);
        }

    }

    public String getVerisonType(){
       return verisonType;
    }

    /**
     * 初始化外部传入的请求参数
     */
  private static void initCommonBean() {
        // Holds one PORTAL entry with an empty AppKeyInfoBean, plus the user token as stored in
        // SmartSdkSpHelper right now. A token saved later is seen only after the bean is rebuilt.
        commonBean=new CommonBean();
        Map<String, CommonBean.AppKeyInfoBean> map=new HashMap<>();
        map.put("PORTAL",new CommonBean.AppKeyInfoBean());
        commonBean.setMap(map);
        commonBean.setxUserToken(SmartSdkSpHelper.getXUserToken());

    }

    public CommonBean getCommonBean(){
        return commonBean;
    }

    /**
     * Resets by building a new bean rather than clearing fields, which also reloads the stored
     * token.
     */
    public void clearCommonBean(){
        initCommonBean();
    }

    /**
     * 设置网络连接错误的监听
     * @param linstener
     */
    public void setNetworkLinstener(NetworkListener linstener) {
        // Only one listener is held in a static field; setting a new one replaces the old one.
        networkListener = linstener;
    }

    /**
     * @return 网络错误监听
     */
    public NetworkListener getNetworkListener(){
        return networkListener;
    }

    /**
     * Returns null until init or initForZh has run.
     */
    public static Context getContext(){
        return mContext;
    }

    public static SmartSdk getInstance(){
        if(mInstance==null){
            mInstance=new SmartSdk();
        }
        return mInstance;
    }

    public String getHostUrl(){
        return hostUrl;
    }
    public String getBuildTypeName(){
        return buildTypeName;
    }

    public String getAppVerisonName(){
        return appVerisonName;
    }


    public String getClientCode(){
        return mClientCode;
    }

    public interface NetworkListener{
        void onError();

        void onInvalid(ApiException exception);
    }


    /**
     * Both service getters call the service's own getInstance instead of keeping a reference here.
     */
    public CommonService getCommonService(){
        return CommonService.getInstance();
    }

    public EGSService getEGSService(){
        return EGSService.getInstance();
    }
}
