package com.caldario.mobilelib.ui;

import android.view.View;

import com.caldario.mobilelib.listener.OnTitleClickListener;

/**
 * Title bar back button: the screen's GoBackListener when one is set, else the screen closes.
 */
class BackButtonListener extends OnTitleClickListener {
	private final BaseActivity activity;

	BackButtonListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void avertRepeatOnClick(View v) {
		if (activity.mGoBackListener != null) {
			activity.mGoBackListener.goBack();
		} else {
			activity.finish();
		}
	}
}
