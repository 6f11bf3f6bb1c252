package com.caldario.mobilelib.ui;

import android.view.ViewTreeObserver;

/**
 * Hands the title bar's height to observeredTitleBar once it is laid out, then stops listening.
 */
class TitleBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final BaseActivity activity;

	TitleBarLayoutListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		int height = activity.getTitleBar().getHeight();
		if (height > 0) {
			activity.getTitleBar().getViewTreeObserver().removeOnGlobalLayoutListener(this);
			activity.observeredTitleBar(height);
		}
	}
}
