package com.caldario.mobilelib.widget.listview;

/**
 * Told when PullRefreshListView is pulled down past its header, or pulled up at its end.
 */
public interface OnRefreshListener {
	void onRefresh();

	void onLoadMore();
}
