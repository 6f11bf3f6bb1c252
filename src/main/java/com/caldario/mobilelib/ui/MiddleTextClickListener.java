package com.caldario.mobilelib.ui;

import android.view.View;

import com.caldario.mobilelib.listener.OnTitleClickListener;

/**
 * A click on the title scrolls the screen's lists and scroll views back to the top.
 */
class MiddleTextClickListener extends OnTitleClickListener {
	private final BaseActivity activity;

	MiddleTextClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void avertRepeatOnClick(View v) {
		activity.scrollToTop(activity.mainContainer);
	}
}
