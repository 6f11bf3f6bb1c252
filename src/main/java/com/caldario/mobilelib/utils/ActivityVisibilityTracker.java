package com.caldario.mobilelib.utils;

import android.app.Activity;

/**
 * Which screen is in front, and the current user's service type and school.
 */
public class ActivityVisibilityTracker {
	public static long serviceType;
	public static long schoolId;

	private static Activity resumedActivity;

	public static void onActivityResumed(Activity activity) {
		resumedActivity = activity;
	}

	public static void onActivityPaused(Activity activity) {
		if (resumedActivity == activity) {
			resumedActivity = null;
		}
	}

	/** The screen in front, or null while none is. */
	public static Activity getResumedActivity() {
		return resumedActivity;
	}
}
