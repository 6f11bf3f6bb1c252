package com.caldario.mobilelib.listener;

/**
 * Replaces the title bar's back action of a screen.
 */
public interface GoBackListener {
	void goBack();
}
