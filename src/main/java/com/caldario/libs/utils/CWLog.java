/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into "null".
 */
package com.caldario.libs.utils;

import android.util.Log;

public class CWLog {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
