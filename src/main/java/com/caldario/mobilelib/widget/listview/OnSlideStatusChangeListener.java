package com.caldario.mobilelib.widget.listview;

public interface OnSlideStatusChangeListener {
	/** status: 0 closed, 1 sliding, 2 open. */
	void onSlideStatusChanged(SlideView view, int position, int status);
}
