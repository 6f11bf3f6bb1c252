/*
 * Callback receiving a clicked SlideView row and its position.
 */
package com.caldario.mobilelib.widget.listview;

public interface OnSlideItemClickListener {
	void onItemClick(SlideView view, int position);
}
