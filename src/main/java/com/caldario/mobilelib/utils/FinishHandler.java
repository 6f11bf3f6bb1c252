package com.caldario.mobilelib.utils;

import android.view.MotionEvent;

import com.caldario.mobilelib.widget.RootViewGroup;

/**
 * Closes a screen by dragging it away over the screen below.
 */
public interface FinishHandler {
	/** @return true when the touch was taken by the drag */
	boolean handleTouchEvent(MotionEvent ev);

	void finish();

	void setMoveListener(ActivityMoveListener listener);

	void setTouchableWidth(int width);

	void setLowerRootView(RootViewGroup root);
}
