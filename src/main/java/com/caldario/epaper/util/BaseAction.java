package com.caldario.epaper.util;

import com.caldario.libs.utils.volley.HttpRequest;

/**
 * Base of the app's request actions: an action is a path on the server HOST, which
 * AppUtils.initConfig reads from the settings file.
 */
public class BaseAction implements HttpRequest.Action {
	public static String HOST;

	@Override
	public String getActionUrl(String action) {
		return HOST + action;
	}
}
