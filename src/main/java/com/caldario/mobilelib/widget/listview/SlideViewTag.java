package com.caldario.mobilelib.widget.listview;

/**
 * Tag of a SlideView that is itself the row of a SlideListView; marked deleted once its action ran.
 */
public class SlideViewTag implements SlideItemHolder {
	public boolean deleted;
	private final SlideView slideView;

	public SlideViewTag(SlideView slideView) {
		this.slideView = slideView;
	}

	@Override
	public SlideView getSlideView() {
		return slideView;
	}
}
