/*
 * Builds the extra parameters HttpRequest attaches to its requests: a new map holding the current
 * user's id under userId, or an empty map when the application has no user info.
 */
package com.caldario.epaper.application;

import com.caldario.libs.utils.volley.HttpRequest;
import com.caldario.mobilelib.bean.UserInfoBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the logged-in user's id with every request.
 */
public class AppVerifyInfoListener implements HttpRequest.VerifyInfoListener {
	private final EApplication app;

	public AppVerifyInfoListener(EApplication app) {
		this.app = app;
	}

	@Override
	public Map<String, String> getVerifyInfo() {
		Map<String, String> info = new HashMap<String, String>();
		UserInfoBase user = app.getUserInfo();
		if (user != null)
			info.put("userId", String.valueOf(user.getUserId()));
		return info;
	}
}
