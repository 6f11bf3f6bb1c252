/*
 * Lets a sliding row report its status and active row to its list.
 */
package com.caldario.mobilelib.widget.listview;

public interface SlideParent
{
	void closeActiveSlide();

	int getHeaderViewsCount();

	void setActiveSlideView(SlideView slideView);
	
	int getSlideStatus();

	void setSlideStatus(int status);
	
}
