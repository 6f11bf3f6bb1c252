package com.caldario.mobilelib.widget.listview;

/**
 * Tag of a SlideListView row: the row's SlideView.
 */
public interface SlideItemHolder {
	SlideView getSlideView();
}
