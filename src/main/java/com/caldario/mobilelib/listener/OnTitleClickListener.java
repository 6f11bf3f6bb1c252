package com.caldario.mobilelib.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click coming within 500 ms of the previous one.
 */
public abstract class OnTitleClickListener implements View.OnClickListener {

	private long lastClickTime;

	@Override
	public void onClick(View v) {
		long now = SystemClock.elapsedRealtime();
		if (lastClickTime > 0 && now - lastClickTime < 500) {
			return;
		}
		lastClickTime = now;
		avertRepeatOnClick(v);
	}

	public abstract void avertRepeatOnClick(View v);
}
