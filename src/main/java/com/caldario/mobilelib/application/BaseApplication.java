package com.caldario.mobilelib.application;

import android.app.Application;

import com.caldario.libs.utils.CWLog;
import com.caldario.libs.utils.CWSys;
import com.caldario.mobilelib.bean.UserInfoBase;

/**
 * Application base: keeps the instance and runs initApp at start.
 */
public class BaseApplication extends Application {

	/** Key under which the logged-in user's UserInfoBase is stored with CWSys. */
	public static final String SHARE_KEY_USER_INFO = "SHARE_KEY_USER_INFO";

	private static BaseApplication instance;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initApp();
	}

	protected void initApp() {
	}

	/**
	 * The stored user, or null when none is stored or it cannot be read.
	 */
	public UserInfoBase getUserInfo() {
		try {
			return (UserInfoBase) CWSys.getSharedSerializable(SHARE_KEY_USER_INFO);
		} catch (Exception e) {
			CWLog.e("BaseApplication", "user info unreadable: " + e);
			return null;
		}
	}

	public String getAppTag() {
		return getPackageName();
	}
}
