/*
 * Reports whether the active network is connected, using the application's ConnectivityManager.
 */
package com.caldario.libs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caldario.mobilelib.application.BaseApplication;

public class NetworkUtils {

	public static boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and having no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
