/*
 * A ListView whose rows carry SlideView instances and which closes an open row before another row
 * can take a touch. On each down it finds the touched row through its SlideItemHolder tag and
 * either makes it active or, when another row is open, closes that one and drops the rest of the
 * gesture. A vertical move past the touch slop settles a row that is not closed and turns the
 * later release into a cancel. Rows report status and the active row back through SlideParent, and
 * each release opens a 1000 ms window in which a release with no row sliding or open is
 * intercepted.
 */
package com.caldario.mobilelib.widget.listview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

public class SlideListView extends ListView implements SlideParent
{

    /**
     * itemSlideView is the row under the latest down; activeSlideView is the row that last
     * reported a status or took a down.
     */
    private SlideView itemSlideView, activeSlideView;

    /**
     * Written by rows through setSlideStatus: 0 closed, 1 sliding, 2 open.
     */
    private int slideStatus;

    private int downY;
    private int touchSlop;

    private boolean isSwiping;

    /**
     * Each release clears allowSlide for this long; isDelayPending keeps one message queued at a
     * time.
     */
    private long delayMillis = 1000;
    boolean isDelayPending;
    int messageWhat = 1;
    boolean allowSlide = true;

    public SlideListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void closeActiveSlide()
    {
        if (activeSlideView != null)
        {
            activeSlideView.closeSlideView();
        }
    }

    @Override
    public void setActiveSlideView(SlideView slideView)
    {
        activeSlideView = slideView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_UP)
        {
            // Inside the window a release with no row sliding or open is taken from the children,
            // which get a cancel instead; two taps 400 ms apart intercept the second release.
            if (!allowSlide && getSlideStatus() == 0)
            {
                delayClose();
                return true;
            }
            delayClose();
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void delayClose()
    {
        // Releases during the window neither queue another message nor extend it.
        if (!isDelayPending)
        {
            allowSlide = false;
            isDelayPending = true;
            handler.sendEmptyMessageDelayed(messageWhat, delayMillis);
        }
    }

    /**
     * Built without a Looper, so it runs on the thread that created the view.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == messageWhat)
            {
                allowSlide = true;
                isDelayPending = false;
            }
        };
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            downY = y;
            int motionPosition = pointToPosition(x, y);
            if (motionPosition == AdapterView.INVALID_POSITION)
            {
                // A down outside any row closes an open row, and returning false drops the rest of
                // this gesture.
                if (activeSlideView != null && slideStatus == 2)
                {
                    activeSlideView.closeSlideView();
                    activeSlideView = null;
                    return false;
                }
                break;
            }

            // Position includes headers; its child index is that minus the first visible position.
            View view = getChildAt(motionPosition - getFirstVisiblePosition());
            if (view != null)
            {
                // A row's tag must be a SlideItemHolder or null; a row with no holder only closes
                // an open row.
                SlideItemHolder itemHolder = (SlideItemHolder) view.getTag();
                if (itemHolder != null)
                {
                    itemSlideView = itemHolder.getSlideView();
                }
                else
                {
                    if (slideStatus == 2 && activeSlideView != null)
                    {
                        activeSlideView.closeSlideView();
                        return false;
                    }
                    break;
                }
                if (itemSlideView != null)
                {
                    itemSlideView.setSelectPosition(motionPosition);
                    // The touched row becomes active when no row is sliding or open, none is
                    // tracked, or it is the same row; otherwise the down only closes the other
                    // row.
                    if (getSlideStatus() == 0 || activeSlideView == null || activeSlideView == itemSlideView)
                    {
                        activeSlideView = itemSlideView;
                    }
                    else
                    {
                        activeSlideView.closeSlideView();
                        activeSlideView = null;
                        return false;
                    }
                }
                else
                {
                    // A holder without a SlideView still closes an open row.
                    if (activeSlideView != null && activeSlideView.getStatus() == 2)
                    {
                        activeSlideView.closeSlideView();
                        activeSlideView = null;
                        return false;
                    }
                }
            }

            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // A gesture that ended as a vertical swipe reaches the list as a cancel, which ends
            // its press and long press, instead of producing a click.
            if (isSwiping)
            {
                isSwiping = false;
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            int distance = Math.abs(y - downY);

            // With slop 16, a down at Y 100 and a move to Y 120 on a row not closed settles it,
            // and this move never reaches the list.
            if (itemSlideView != null && itemSlideView.getStatus() != 0 && distance > touchSlop)
            {
                itemSlideView.settleSlide();
                isSwiping = true;
                return false;
            }
            break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public synchronized int getSlideStatus()
    {
        return slideStatus;
    }

    @Override
    public synchronized void setSlideStatus(int status)
    {
        this.slideStatus = status;
    }

}
