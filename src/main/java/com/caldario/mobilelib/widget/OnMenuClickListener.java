package com.caldario.mobilelib.widget;

/**
 * Told which entry of the title bar's menu was chosen.
 */
public interface OnMenuClickListener {
	void onMenuClick(int index);
}
