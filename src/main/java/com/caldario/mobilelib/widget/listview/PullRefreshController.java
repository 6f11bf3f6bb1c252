package com.caldario.mobilelib.widget.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.caldario.mobilelib.R;

/**
 * State and views of PullRefreshListView: the header, whose visible height grows as the list is
 * pulled down, and the footer shown at the end. Footer state: 0 normal, 1 pulled far enough to
 * load more, 2 loading.
 */
public class PullRefreshController {
	private final PullRefreshListView listView;
	private final LinearLayout headerView;
	private final LinearLayout headerContainer;
	private final LinearLayout headerContent;
	private final ProgressBar headerProgress;
	private final TextView headerText;
	private final TextView footerView;
	private final Scroller scroller;
	/** Pull up past the end that makes a release load more. */
	private final int loadMoreDistance;

	private OnRefreshListener onRefreshListener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean footerAdded;
	private boolean refreshing;
	private boolean pulling;
	private int headerContentHeight;
	private int footerState;
	private int touchState;
	private float lastY = -1;
	private int lastBottom;
	private int totalItemCount;

	public PullRefreshController(PullRefreshListView listView) {
		this.listView = listView;
		Context context = listView.getContext();
		float density = context.getResources().getDisplayMetrics().density;
		scroller = new Scroller(context, new DecelerateInterpolator());
		loadMoreDistance = (int) (30 * density);
		headerContentHeight = (int) (60 * density);

		// The container's height is the visible part of the header; the content sits at its bottom.
		headerView = new LinearLayout(context);
		headerContainer = new LinearLayout(context);
		headerContainer.setGravity(Gravity.BOTTOM);
		headerView.addView(headerContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerContent.addView(headerProgress);
		headerText = new TextView(context);
		headerText.setText(R.string.pull_refresh_pull);
		headerContent.addView(headerText);
		headerContainer.addView(headerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, headerContentHeight));

		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
		footerView.setText(R.string.pull_load_more);
	}

	public View getHeaderView() {
		return headerView;
	}

	View getHeaderContentView() {
		return headerContent;
	}

	public View getFooterView() {
		return footerView;
	}

	public int getHeaderContentHeight() {
		return headerContentHeight;
	}

	void setHeaderContentHeight(int height) {
		headerContentHeight = height;
	}

	public int getVisibleHeaderHeight() {
		return headerContainer.getLayoutParams().height;
	}

	/** Sets the visible height of the header. */
	public void updateHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer
				.getLayoutParams();
		lp.height = Math.max(0, height);
		headerContainer.setLayoutParams(lp);
	}

	/** Grows the visible height of the header by delta while pulling is enabled. */
	public void updateHeaderHeight(float delta) {
		if (!pullRefreshEnable) {
			return;
		}
		updateHeaderHeight((int) (getVisibleHeaderHeight() + delta));
		if (!refreshing) {
			headerText.setText(getVisibleHeaderHeight() > headerContentHeight
					? R.string.pull_refresh_ready : R.string.pull_refresh_pull);
		}
	}

	/**
	 * Animates the header back: to the content's height while refreshing, else out of sight.
	 */
	public void resetHeader() {
		int height = getVisibleHeaderHeight();
		if (height == 0 || (refreshing && height <= headerContentHeight)) {
			return;
		}
		int finalHeight = refreshing ? headerContentHeight : 0;
		touchState = 0;
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		listView.invalidate();
	}

	/** A pull of the header begins: it shows the pull hint. */
	public void startRefreshing() {
		if (!refreshing) {
			headerProgress.setVisibility(View.GONE);
			headerText.setText(R.string.pull_refresh_pull);
		}
	}

	/** The header was released past its content: the refresh starts and the listener is told. */
	public void stopLoading() {
		if (refreshing) {
			return;
		}
		setRefreshing(true);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	/** The refresh is over: the header hides. */
	public void stopRefreshing() {
		setRefreshing(false);
		resetHeader();
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		headerProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		headerText.setText(refreshing ? R.string.pull_refresh_loading : R.string.pull_refresh_pull);
	}

	/** The footer shows that more is loading. */
	public void startLoading() {
		footerState = 2;
		footerView.setText(R.string.pull_refresh_loading);
	}

	/** Released after a pull up at the end: loads more unless already loading. */
	public void loadMore() {
		if (footerState == 2) {
			return;
		}
		startLoading();
		if (onRefreshListener != null) {
			onRefreshListener.onLoadMore();
		}
	}

	public void finishLoading() {
		footerState = 0;
		footerView.setText(R.string.pull_load_more);
	}

	public boolean isLoadMoreAllowed() {
		return pullLoadEnable && footerState != 2;
	}

	public int getFooterState() {
		return footerState;
	}

	/**
	 * Damps a pull past the end the further the content is already out, and marks the footer
	 * ready once the pull reaches loadMoreDistance.
	 */
	public float calculateScrollDelta(int displacement, float delta) {
		float damped = delta / (1f + displacement / (float) loadMoreDistance);
		footerState = displacement + damped >= loadMoreDistance ? 1 : 0;
		return damped;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public boolean isPullRefreshEnable() {
		return pullRefreshEnable;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			updateHeaderHeight(0);
		}
	}

	public boolean isPullLoadEnable() {
		return pullLoadEnable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public boolean isFooterAdded() {
		return footerAdded;
	}

	public void setFooterAdded(boolean footerAdded) {
		this.footerAdded = footerAdded;
	}

	public boolean isPulling() {
		return pulling;
	}

	public void setPulling(boolean pulling) {
		this.pulling = pulling;
	}

	public int getTouchState() {
		return touchState;
	}

	public void setTouchState(int touchState) {
		this.touchState = touchState;
	}

	public float getLastY() {
		return lastY;
	}

	public void setLastY(float lastY) {
		this.lastY = lastY;
	}

	public int getLastBottom() {
		return lastBottom;
	}

	public void setLastBottom(int lastBottom) {
		this.lastBottom = lastBottom;
	}

	public int getTotalItemCount() {
		return totalItemCount;
	}

	public void setTotalItemCount(int totalItemCount) {
		this.totalItemCount = totalItemCount;
	}

	public Scroller getScroller() {
		return scroller;
	}
}
