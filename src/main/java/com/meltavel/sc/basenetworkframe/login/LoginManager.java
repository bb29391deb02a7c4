/*
 * Lazily created singleton that keeps the current UserBean in the app's ACache under one fixed key
 * and reads it back. isLogin counts the user as logged in only when the SDK reports a login and
 * that cached object is also present.
 */
package com.meltavel.sc.basenetworkframe.login;

import com.meltavel.sc.baselibrary.app.FraApplication;
import com.meltavel.sc.baselibrary.utils.ACache;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.smart_sdk.SmartSdk;

public class LoginManager {
	
	private static LoginManager mInstance;

	/**
	 * Synchronized, so two threads making the first call at once still get a single instance.
	 */
	public static synchronized LoginManager getInstance(){
		if (null == mInstance) {
			mInstance = new LoginManager();
		}
		return mInstance;
	}

	/**
	 * 保存用户信息
	 * 
	 * @param userBean
	 */
	public void saveUserInfo(UserBean userBean) {
		 ACache.get(FraApplication.getInstance()).put("SP_ZH_USER_INFO",userBean);
	}

	/**
	 * 获取用户信息
	 */
	public UserBean getUserInfo() {
		UserBean mUserInfo=null;
		try {
			// Any exception while reading or casting the cached entry is printed and yields null
			// instead of propagating.
			mUserInfo= (UserBean) ACache.get(FraApplication.getInstance()).getAsObject("SP_ZH_USER_INFO");
		} catch (Exception e) {
			e.printStackTrace();

		}
		return mUserInfo;
	}

	/**
	 * 判断用户是否登录
	 */
	public boolean isLogin() {
		if (SmartSdk.getInstance().getCommonService().isLogin()&&(getUserInfo()!=null)){
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * 退出登录
	 */
	public void logout() {
		ACache.get(FraApplication.getInstance()).put("SP_ZH_USER_INFO","");
	}

}
