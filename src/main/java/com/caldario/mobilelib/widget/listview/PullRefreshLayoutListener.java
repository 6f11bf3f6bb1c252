package com.caldario.mobilelib.widget.listview;

import android.view.ViewTreeObserver;

/**
 * Takes the header content's height once the list is laid out: the pull that refreshes.
 */
class PullRefreshLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final PullRefreshListView listView;

	PullRefreshLayoutListener(PullRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		int height = listView.controller.getHeaderContentView().getHeight();
		if (height > 0) {
			listView.controller.setHeaderContentHeight(height);
			listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}
}
