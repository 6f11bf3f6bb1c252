/*
 * A ListView that lets single-finger drags pull a header down at the top and push the content up
 * past the last item, keeping all state in a PullRefreshController. While the first item shows and
 * the list is unscrolled, each move passes a third of the finger travel to the header and sets
 * touch state 0. At the last item, once the list itself stops moving, the whole view scrolls by a
 * third of the travel and the state becomes 1. On release, state 0 resets the header, while state
 * 1 may call loadMore and animates back to scroll 0. computeScroll applies that animation
 * according to the same state.
 */
package com.caldario.mobilelib.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新
 * 
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener
{
    /**
     * Shared by every touch and scroll step: it holds the header and footer views, the Scroller,
     * the last finger Y, the touch state and the pull flags.
     */
    protected PullRefreshController controller;
    /**
     * Reached only through this view's own onScroll and onScrollStateChanged.
     */
    protected OnScrollListener scrollListener;

    public PullRefreshListView(Context context)
    {
        super(context);
        initView(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {
        controller = new PullRefreshController(this);
        // Goes to the superclass because the override below only stores a caller's listener, so
        // onScroll keeps feeding the item count to the controller.
        super.setOnScrollListener(this);

        // the ListView never over scrolls.
        setOverScrollMode(OVER_SCROLL_NEVER);

        // As the first header it is adapter position 0, which the pull check tests with
        // getFirstVisiblePosition() == 0.
        addHeaderView(controller.getHeaderView());
        getViewTreeObserver().addOnGlobalLayoutListener(new PullRefreshLayoutListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // The flag keeps the footer to a single addition across repeated calls, made only if pull
        // load is enabled at that moment.
        if (!controller.isFooterAdded() && controller.isPullLoadEnable())
        {
            controller.setFooterAdded(true);
            addFooterView(controller.getFooterView(), null, true);
        }

        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable)
    {
        controller.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable)
    {
        controller.setPullLoadEnable(enable);
    }

    // -----------------------------------------------------------------
    // pull refresh
    // -----------------------------------------------------------------

    public void stopRefreshing()
    {
        controller.stopRefreshing();
    }

    public void startLoading()
    {
        controller.startLoading();
    }

    public void stopLoading()
    {
        controller.stopLoading();

    }

    public void startRefreshing()
    {
        controller.startRefreshing();
    }


    private void updatePullOffset(float delta)
    {
        controller.updateHeaderHeight(delta);
        // Holds the list at its first position, the header, while the header height changes.
        setSelection(0);
    }

    public void resetHeader()
    {
        controller.resetHeader();
    }

    public void startLoadingMore()
    {
        startRefreshing();
        controller.setRefreshing(true);
        controller.updateHeaderHeight(controller.getHeaderContentHeight());
        resetHeader();
    }

    public void finishLoading()
    {
        controller.finishLoading();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener)
    {
        controller.setOnRefreshListener(onRefreshListener);
    }

    private void moveContent(float delta)
    {
        // The controller gets the off-edge distance as a positive number and returns the step to
        // apply; the int cast truncates, so 2.9 moves 2 px.
        int displacement = Math.abs(getScrollY());
        delta = controller.calculateScrollDelta(displacement, delta);
        scrollBy(0, (int) delta);
    }

    private boolean smoothScrollBackToTop()
    {
        boolean updated = false;
        // A scroll Y of 90, for example, animates from 90 to 0 over 500 ms.
        if (getScrollY() > 0)
        {
            // If the listview has not scrolled to the top.
            controller.setLastY(0);
            // State 1 makes computeScroll apply the animation with scrollTo rather than to the
            // header.
            controller.setTouchState(1); // Scrolling state
            controller.getScroller().startScroll(0, getScrollY(), 0, -getScrollY(), 500);
            invalidate();
            updated = true;
        }
        return updated;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // 避免当2根手指同时操作，也就是同时用于缩放
        boolean touchEvent = true;
        // Events with two or more pointers skip all handling, the list's own included, and are
        // reported as consumed.
        if (ev.getPointerCount() <= 1)
        {
            // -1 marks no tracked position; seeding it here makes a first move's delta 0 rather
            // than the raw screen Y.
            if (controller.getLastY() == -1)
            {
                controller.setLastY(ev.getRawY());
            }

            switch (ev.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                // start y
                controller.setLastY(ev.getRawY());
                // A new touch stops a running scroller animation where it is.
                if (!controller.getScroller().isFinished())
                {
                    controller.getScroller().abortAnimation();
                }
                break;

            // No break: after clearing the pull flag, release continues into the default branch.
            case MotionEvent.ACTION_UP:
                controller.setPulling(false);

            // Also reached by any action other than down and move, such as cancel.
            default:
                // reset
                controller.setLastY(-1);

                if (controller.getTouchState() == 0)
                {
                    if (controller.isPullRefreshEnable() && controller.getVisibleHeaderHeight() > controller.getHeaderContentHeight())
                    {
                        stopLoading();
                    }
                    resetHeader();
                }
                else if (controller.getTouchState() == 1)
                {
                    // Load more needs over 3 px of content past the end; the snap-back runs either
                    // way.
                    if (controller.isPullLoadEnable() && getScrollY() > 3)
                    {
                        // 已经加载更多
                        controller.loadMore();
                    }

                    if (smoothScrollBackToTop())
                    {
                        return touchEvent;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:

                // Positive when the finger moves down: 300 to 330 passes 10 to the header. The
                // pull branch also needs the list unscrolled and the header showing or a downward
                // move, so an upward move shrinks an open header.
                float deltaY = ev.getRawY() - controller.getLastY();
                controller.setLastY(ev.getRawY());
                // is the top item is visible
                if (getFirstVisiblePosition() == 0 && (controller.getVisibleHeaderHeight() > 0 || deltaY > 0) && (getScrollY() == 0))
                {
                    // 已经到最顶部, 下拉刷新
                    updatePullOffset(deltaY / 3.0F);
                    // The pulling flag limits startRefreshing to once per drag until release.
                    if (!controller.isPulling())
                    {
                        startRefreshing();
                        controller.setPulling(true);
                    }

                    controller.setTouchState(0);
                    // 最后一个
                }
                else if (getLastVisiblePosition() == controller.getTotalItemCount() - 1)
                {
                    // Reached when the last item, by the count onScroll stored, is visible.
                    final View lastView = getChildAt(getChildCount() - 1);
                    if (lastView != null)
                    {
                        if ((deltaY < 0 || controller.getFooterState() == 1) && controller.isLoadMoreAllowed())
                        {
                            // An unchanged bottom since the previous move means the list can no
                            // longer scroll, so the content starts moving; the first such move
                            // only records the bottom.
                            boolean stopScroll = (lastView.getBottom() == controller.getLastBottom());
                            controller.setLastBottom(lastView.getBottom());
                            if (stopScroll)
                            {
                                if (getScrollY() >= 0)
                                {
                                    // Flipped sign: an upward move of 30 px passes 10 to
                                    // moveContent.
                                    moveContent(-deltaY / 3.0F);
                                }
                                else
                                {
                                    scrollTo(0, 0);
                                }
                            }
                        }
                    }
                }
                else
                {
                    // State 2 is an ordinary list scroll at neither edge.
                    controller.setTouchState(2);
                }

                // is scrolling out of the edge.
                if (getScrollY() > 0)
                {
                    // The move is consumed so the list does not also scroll its rows.
                    controller.setTouchState(1);
                    return touchEvent;
                }
                break;
            }
            touchEvent = super.onTouchEvent(ev);
        }

        return touchEvent;
    }

    @Override
    public void computeScroll()
    {
        // computeScrollOffset returns true while the animation is still running.
        if (controller.getScroller().computeScrollOffset())
        {
            // In state 0 the Scroller's Y goes to the header height; otherwise it becomes this
            // view's scroll.
            if (controller.getTouchState() == 0)
            {
                controller.updateHeaderHeight(controller.getScroller().getCurrY());
            }
            else
            {
                scrollTo(0, controller.getScroller().getCurrY());
            }
            postInvalidate();
        }
    }

    // -----------------------------------------------------------------
    // OnScrollListener
    // -----------------------------------------------------------------

    @Override
    public void setOnScrollListener(OnScrollListener l)
    {
        // Stored only; the superclass slot stays on this view.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollListener != null)
        {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Stored before forwarding, for the last-item check in onTouchEvent.
        controller.setTotalItemCount(totalItemCount);
        if (scrollListener != null)
        {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
