/*
 * Pairs a screen with its tag and a lower-animation flag; ActivityManager finds entries by the
 * screen's package and class name.
 */
package com.caldario.mobilelib.utils;

import android.app.Activity;

/**
 * A live screen as ActivityManager keeps it.
 */
public class ActivityInfo {
	private final Activity activity;
	private final String tag;
	/**
	 * Starts false until setNeedLowerAnimation changes it.
	 */
	private boolean needLowerAnimation;

	public ActivityInfo(Activity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	public Activity getActivity() {
		return activity;
	}

	public String getTag() {
		return tag;
	}

	public void setNeedLowerAnimation(boolean needLowerAnimation) {
		this.needLowerAnimation = needLowerAnimation;
	}
}
