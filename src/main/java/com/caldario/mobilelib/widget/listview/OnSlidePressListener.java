package com.caldario.mobilelib.widget.listview;

public interface OnSlidePressListener {
	/** @return whether the gesture starting with this press may slide the row */
	boolean onPress(SlideView view, int position, int id);
}
