package com.caldario.mobilelib.utils;

/**
 * Told about the open and close animation of a screen.
 */
public interface ActivityAnimationCallback {
	void activityAnimationFinish();

	void activityAnimationComplete();

	void activityAnimationReBack();
}
