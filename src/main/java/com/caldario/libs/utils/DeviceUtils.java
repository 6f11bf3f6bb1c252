/*
 * Reads screen metrics from the application's resources.
 */
package com.caldario.libs.utils;

import android.util.DisplayMetrics;

import com.caldario.mobilelib.application.BaseApplication;

public class DeviceUtils {

	public static DisplayMetrics getDisPlayMetrics() {
		return BaseApplication.getInstance().getResources().getDisplayMetrics();
	}

	public static int getScreenWdith() {
		return getDisPlayMetrics().widthPixels;
	}

	public static int dip2px(float dip) {
		// Adding 0.5 before truncating rounds half up: 3 dip at density 1.5 gives 4.5, which
		// becomes 5.
		return (int) (dip * getDisPlayMetrics().density + 0.5f);
	}
}
