/*
 * On a debounced back tap, runs the group's goBackListener when one is set, and otherwise finishes
 * the group activity.
 */
package com.caldario.mobilelib.ui;

import android.view.View;

import com.caldario.mobilelib.listener.OnTitleClickListener;

/**
 * BackButtonListener of BaseActivityGroup.
 */
class GroupBackButtonListener extends OnTitleClickListener {
	private final BaseActivityGroup activity;

	GroupBackButtonListener(BaseActivityGroup activity) {
		this.activity = activity;
	}

	@Override
	public void avertRepeatOnClick(View v) {
		// Read on each tap, so a listener set or cleared later takes effect.
		if (activity.goBackListener != null) {
			activity.goBackListener.goBack();
		} else {
			activity.finish();
		}
	}
}
