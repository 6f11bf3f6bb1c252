package com.caldario.mobilelib.utils;

import com.caldario.libs.utils.volley.HttpRequest;

/**
 * The verification requests' action: their action names are full URLs.
 */
public class HttpVerifyAction implements HttpRequest.Action {
	@Override
	public String getActionUrl(String action) {
		return action;
	}
}
