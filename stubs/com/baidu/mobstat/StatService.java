package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the statistics service's StatService: the page-visit calls only log the page.
 */
public class StatService {

	public static void onResume(Context context) {
		Log.d("StatService", "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d("StatService", "onPause " + context.getClass().getName());
	}
}
