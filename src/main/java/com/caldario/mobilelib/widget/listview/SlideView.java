/*
 * A list row that slides its content left to reveal an action area with two buttons, reporting
 * taps, status and actions to listeners. Horizontal drags scroll the view's X between 0 and the
 * measured action width; on release settleSlide snaps it open or closed at a quarter-width
 * threshold with a Scroller. computeScroll applies each frame and turns it into status 0, 1 or 2,
 * which goes to the SlideParent and the status listener. Every touch also goes to a
 * GestureDetector, which handles taps with a one-second limit. The buttons act only on an open
 * row, either reporting at once or first collapsing the row height to zero.
 */
package com.caldario.mobilelib.widget.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.caldario.libs.utils.CWLog;
import com.caldario.mobilelib.R;

/**
 * Row with a content area and an action area to its right. Scrolling X from 0 to slideWidth
 * reveals the actions. Status is 0 closed, 1 sliding, 2 open.
 */
@SuppressLint("NewApi")
public class SlideView extends LinearLayout implements GestureDetector.OnGestureListener
{

    private LinearLayout contentLayout;
    private LinearLayout slideLayout;
    private TextView deleteButton;
    private TextView firstTextView;

    /**
     * What isPressed reports and what a tap passes to setPressed; setPressed itself leaves it
     * unchanged.
     */
    private boolean pressedState = true;
    /**
     * Set through setParent; the down handler with a press listener and the status callback with a
     * status listener read its header count, so both need it set.
     */
    SlideParent slideParent;
    /**
     * A release at or past this fraction of slideWidth opens the row.
     */
    private final float openRatio = 0.25f;
    /**
     * Gates sliding and slide animations; when a press listener is set, its answer replaces this
     * on every down.
     */
    private boolean slideEnabled;

    private final long animationDuration = 1000;
    /**
     * Duration in ms of the row-height collapse.
     */
    private final int scrollDuration = 400;
    /**
     * Milliseconds of slide animation per pixel moved.
     */
    private final int scrollFactor = 3;

    OnSlideDeleteListener slideListener;
    private OnSlideItemClickListener itemClickListener;
    private OnSlideStatusChangeListener statusListener;
    private OnSlidePressListener pressListener;

    /**
     * Adapter position including list headers; listeners get it minus getHeaderViewsCount().
     */
    int selectPosition = AdapterView.INVALID_POSITION;
    int status;
    private int touchSlop;

    /**
     * True while the Scroller runs a height collapse rather than a slide; computeScroll branches
     * on it.
     */
    private boolean isAnimatingClose;
    /**
     * Passed to onSlideAction when the collapse ends.
     */
    private boolean animateDelete;
    boolean showDeleteAnim = false;

    /**
     * Set by measureSlideLayout; 0 until the first global layout measures it.
     */
    private int slideWidth = 0;
    private int slideHeight;
    private int downX = 0;
    private int lastX = 0;
    private int lastY = 0;

    private Scroller scroller;
    private GestureDetector gestureDetector;

    private long lastClickTime;

    /**
     * Chooses onDelete over onSlideAction when a button acts.
     */
    boolean simpleMode;

    public SlideView(Context context)
    {
        super(context);
        initView(context);
    }

    public SlideView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Returning true keeps the detector receiving the gesture; a running settle animation stops
     * where it is, while a delete collapse runs on to its end.
     */
    @Override
    public boolean onDown(MotionEvent e)
    {
        if (!scroller.isFinished() && !isAnimatingClose)
        {
            scroller.abortAnimation();
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
        // Showing press on a row that is not closed closes it instead of highlighting it.
        if (status != 0)
        {
            closeSlideView();
        }
        else
        {
            setPressed(true);
        }

    }

    @Override
    public void setPressed(boolean pressed)
    {
        super.setPressed(pressed);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        // A tap while the parent reports an open row closes that row, whichever it is; otherwise a
        // closed row with a valid position fires a click, at most one per second.
        if (slideParent != null && slideParent.getSlideStatus() == 2)
        {
            slideParent.closeActiveSlide();
        }
        else if (slideParent != null && selectPosition > AdapterView.INVALID_POSITION && status == 0 && isClickAllowed())
        {
            setPressed(pressedState);
            if (itemClickListener != null)
            {
                // With one header and selectPosition 5, the listener gets 4.
                itemClickListener.onItemClick(this, selectPosition - slideParent.getHeaderViewsCount());
            }
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // A detected scroll marks a row that may slide as sliding, which also makes it the
        // parent's active row.
        if (slideEnabled)
        {
            setStatus(1);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // A fling gets the LinearLayout default handling of its last event.
        return super.onTouchEvent(e2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int offsetX = getScrollX();
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            if (pressListener != null)
            {
                // The press listener decides per down whether this row may slide; the parent must
                // be set here.
                slideEnabled = pressListener.onPress(this, selectPosition - slideParent.getHeaderViewsCount(), getId());
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setPressed(false);
            if (slideEnabled)
            {
                // Snaps to open or closed from wherever the drag left the row.
                settleSlide();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            setPressed(false);
            // Measured from the previous event of any kind, since lastX is updated at the end of
            // every call.
            int deltaX = x - lastX;
            // Leftward steps always pass; a rightward step larger than the slop in one event is
            // dropped, so with slop 16 a step of +20 is ignored and -20 applied.
            if (touchSlop >= deltaX)
            {
                // item滑动是左负右正，装饰区域滑动是左正右负，和内容的滚动正负相反，所以取反
                int scrollX = offsetX - deltaX;
                if (deltaX != 0)
                {
                    // Clamp to [0, slideWidth]: with width 200, offset 150 and deltaX -80,
                    // scrollX 230 becomes 200.
                    if (scrollX < 0)
                    {// dont allow make content margin
                        scrollX = 0;
                    }
                    else if (scrollX > slideWidth)
                    {// dont allow make content margin
                        scrollX = slideWidth;
                    }
                    // scrollTo runs only while X is not negative and sliding is enabled.
                    if (offsetX >= 0)
                    {
                        if (slideEnabled)
                        {
                            scrollTo(scrollX, 0);
                        }
                    }
                }
            }
            break;
        default:
            break;
        }
        lastX = x;
        lastY = y;
        // Every event also goes to the detector, whose result this method returns.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public void computeScroll()
    {
        if (scroller.computeScrollOffset())
        {
            // One Scroller serves both animations: a collapse frame sets the height, a slide frame
            // moves X only while sliding is enabled.
            if (isAnimatingClose)
            {
                finishCloseAnimation();
            }
            else
            {
                if (slideEnabled)
                {
                    onScrollAnimation();
                }
            }
        }

    }

    public void settleSlide()
    {
        // Also called by SlideListView when a vertical move passes the touch slop.
        float scrollX = getScrollX();

        // 如果滑动右边距小于总宽度四分之一，释放后平滑恢复原状
        // Width 200 gives a 50 px threshold: released at 60 it opens to 200, at 40 it closes to 0.
        int smoothX = (scrollX - slideWidth * openRatio) >= 0 ? slideWidth : 0;
        smoothScrollTo(smoothX, 0);
    }

    public void setShowDeleteAnim(boolean showDeleteAnim)
    {
        this.showDeleteAnim = showDeleteAnim;
    }

    public void closeSlideView()
    {
        // At X 0 no animation will run, so status and parent are reset directly; otherwise status
        // follows the animation frames through onScrollAnimation.
        if (getScrollX() != 0)
        {
            smoothScrollTo(0, 0);
        }
        else
        {
            setStatus(0);
            slideParent.setSlideStatus(0);
        }
    }

    public void animateDeleteSlide(boolean delete)
    {
        this.animateDelete = delete;
        // Set before the animation starts so computeScroll treats its frames as height changes.
        isAnimatingClose = true;

        if (!scroller.isFinished())
        {
            // A running slide is stopped where it is before the collapse begins.
            scroller.abortAnimation();
        }
        // Y runs from slideHeight down to 0; finishCloseAnimation uses it as the row height.
        scroller.startScroll(0, slideHeight, 0, -slideHeight, scrollDuration);
        invalidate();
    }

    private void smoothScrollTo(int destX, int destY)
    {
        int scrollX = getScrollX();
        int deltaX = destX - scrollX;
        // 3 ms per pixel: settling from 60 to 200 moves 140 px over 420 ms; a zero move gets zero
        // duration.
        scroller.startScroll(scrollX, 0, deltaX, 0, Math.abs(deltaX) * this.scrollFactor);

        invalidate();
    }

    private void onScrollAnimation()
    {
        scrollTo(scroller.getCurrX(), scroller.getCurrY());
        // Status comes from the position: slideWidth means open, 0 means closed, anything
        // between means sliding.
        if (scroller.getCurrX() == slideWidth)
        {
            setStatus(2);
        }
        else if (scroller.getCurrX() == 0)
        {
            setStatus(0);
        }
        else
        {
            setStatus(1);
        }
        // Requests frames until the Scroller finishes.
        postInvalidate();
    }

    public void setStatus(int status)
    {
        // Notifies only on change, so repeated onScroll calls during a drag report sliding once.
        if (this.status != status)
        {
            this.status = status;
            onStatusChanged(status);
        }
    }

    public int getStatus()
    {
        return this.status;
    }

    public void onStatusChanged(int status)
    {
        // Every status, closed included, makes this row the parent's active row.
        switch (status)
        {
        case 2:
            setParentOpened();
            break;
        case 0:
            setParentClosed();
            break;
        case 1:
            setParentSliding();
            break;
        default:
            break;
        }
        if (statusListener != null)
        {
            // The status listener gets the position less the header count and needs the parent
            // set.
            statusListener.onSlideStatusChanged(this, selectPosition - slideParent.getHeaderViewsCount(), status);
        }
    }

    private void setParentOpened()
    {
        if (slideParent != null)
        {
            slideParent.setActiveSlideView(this);
            slideParent.setSlideStatus(2);
        }
    }

    private void setParentSliding()
    {
        if (slideParent != null)
        {
            slideParent.setActiveSlideView(this);
            slideParent.setSlideStatus(1);
        }
    }

    private void setParentClosed()
    {
        if (slideParent != null)
        {
            slideParent.setActiveSlideView(this);
            slideParent.setSlideStatus(0);
        }
    }

    public void setParent(SlideParent slideParent)
    {
        this.slideParent = slideParent;
    }

    public void setSelectPosition(int selectPosition)
    {
        this.selectPosition = selectPosition;
    }

    public void setSlideListener(OnSlideDeleteListener deleteSlideListener)
    {
        this.slideListener = deleteSlideListener;
    }

    public void addContentView(View view)
    {
        contentLayout.addView(view);
    }

    public void setItemClickListener(OnSlideItemClickListener onItemClickListener)
    {
        this.itemClickListener = onItemClickListener;
    }

    public void setSecondViewText(int textResId)
    {
        deleteButton.setText(textResId);
        // The action width depends on the button texts, so each change remeasures it.
        measureSlideLayout();
    }

    public void setFirstViewText(int textResId)
    {
        firstTextView.setText(textResId);
        measureSlideLayout();
    }

    public void hideFirstView()
    {
        firstTextView.setVisibility(View.GONE);
        measureSlideLayout();
    }

    public void setPressListener(OnSlidePressListener pressListener)
    {
        this.pressListener = pressListener;
    }

    public void setSlideEnable(boolean enabled)
    {
        // Replaced on the next down when a press listener is set.
        this.slideEnabled = enabled;
    }

    @Override
    public boolean isPressed()
    {
        return pressedState;
    }

    public void setIsPressed(boolean pressState)
    {
        this.pressedState = pressState;
    }

    private void initView(Context context)
    {
        // Used in onTouchEvent's rightward step limit.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(getContext());

        setOrientation(HORIZONTAL);
        // The inflated layout supplies the content area, the action area and the two buttons found
        // below.
        View.inflate(getContext(), R.layout.widget_slide_view, this);

        contentLayout = (LinearLayout) findViewById(R.id.slide_view_content);
        slideLayout = (LinearLayout) findViewById(R.id.slide_view_slideLayout);
        firstTextView = (TextView) findViewById(R.id.slide_text1);
        deleteButton = (TextView) findViewById(R.id.delete);

        firstTextView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When another row is open and this one is not, a click only closes it; otherwise
                // the button acts only when this row is open with a valid position.
                if (slideParent != null && slideParent.getSlideStatus() == 2 && status != 2)
                {
                    slideParent.closeActiveSlide();
                }
                else
                {
                    if (slideParent != null && selectPosition > AdapterView.INVALID_POSITION && status == 2)
                    {
                        if (simpleMode)
                        {
                            // With the animation the row collapses first and finishCloseAnimation
                            // reports; without it the tag is marked and the listener called at
                            // once.
                            if (showDeleteAnim)
                            {
                                animateDeleteSlide(true);
                            }
                            else if (slideListener != null)
                            {
                                // The tag must be a SlideViewTag, and with none the click does
                                // nothing; parent status is reset to closed before the listener
                                // runs.
                                SlideViewTag slideHolder = (SlideViewTag) getTag();
                                if (slideHolder != null)
                                {
                                    slideHolder.deleted = true;
                                    if (slideParent != null)
                                    {
                                        slideParent.setSlideStatus(0);
                                    }

                                    slideListener.onDelete(selectPosition - slideParent.getHeaderViewsCount(), SlideView.this);
                                }
                            }
                        }
                        else
                        {
                            if (showDeleteAnim)
                            {
                                // This button passes false, which finishCloseAnimation forwards to
                                // onSlideAction.
                                animateDeleteSlide(false);
                            }
                            else if (slideListener != null)
                            {
                                SlideViewTag slideHolder = (SlideViewTag) getTag();
                                if (slideHolder != null)
                                {
                                    slideHolder.deleted = true;
                                    if (slideParent != null)
                                    {
                                        slideParent.setSlideStatus(0);
                                    }

                                    slideListener.onSlideAction(selectPosition - slideParent.getHeaderViewsCount(),
                                            SlideView.this, false);
                                }
                            }
                        }
                    }
                }
            }
        });

        deleteButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same checks as the first button.
                if (slideParent != null && slideParent.getSlideStatus() == 2 && status != 2)
                {
                    slideParent.closeActiveSlide();
                }
                else
                {
                    if (slideParent != null && selectPosition > AdapterView.INVALID_POSITION && status == 2)
                    {
                        if (simpleMode)
                        {
                            if (showDeleteAnim)
                            {
                                animateDeleteSlide(true);
                            }
                            else if (slideListener != null)
                            {
                                SlideViewTag slideHolder = (SlideViewTag) getTag();
                                if (slideHolder != null)
                                {
                                    slideHolder.deleted = true;
                                    if (slideParent != null)
                                    {
                                        slideParent.setSlideStatus(0);
                                    }

                                    slideListener.onDelete(selectPosition - slideParent.getHeaderViewsCount(), SlideView.this);
                                }
                            }
                        }
                        else
                        {
                            // Unlike the first button, this button passes true, to
                            // animateDeleteSlide or to onSlideAction, in both modes.
                            if (showDeleteAnim)
                            {
                                animateDeleteSlide(true);
                            }
                            else if (slideListener != null)
                            {
                                SlideViewTag slideHolder = (SlideViewTag) getTag();
                                if (slideHolder != null)
                                {
                                    slideHolder.deleted = true;
                                    if (slideParent != null)
                                    {
                                        slideParent.setSlideStatus(0);
                                    }

                                    slideListener.onSlideAction(selectPosition - slideParent.getHeaderViewsCount(), SlideView.this,
                                            true);
                                }
                            }
                        }
                    }
                }
            }
        });

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Measures once, at the first layout where both sizes are still 0, then detaches;
                // later changes rely on the setters that call measureSlideLayout.
                if ((slideWidth == 0) && (slideHeight == 0))
                {
                    measureSlideLayout();
                    removeLayoutListener(this);
                }
            }
        });

        gestureDetector = new GestureDetector(getContext(), this);
        contentLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Touches on the content go on to the row, which slides and takes the taps.
                return false;
            }
        });
    }

    final void measureSlideLayout()
    {
        // Measured without limits so the width is the buttons' natural size, then fixed as the
        // action area's layout width.
        slideLayout.measure(MeasureSpec.makeMeasureSpec(LinearLayout.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(LinearLayout.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));
        slideWidth = slideLayout.getMeasuredWidth();
        slideHeight = slideLayout.getMeasuredHeight();
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) slideLayout.getLayoutParams();
        param.width = slideWidth;
        slideLayout.setLayoutParams(param);
    }

    @SuppressWarnings("deprecation")
    private void removeLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener)
    {
        // Below Jelly Bean the older removal method is called; otherwise
        // removeOnGlobalLayoutListener is found by reflection, falling back to the older one and a
        // log if that throws.
        if (Integer.parseInt(android.os.Build.VERSION.SDK) < android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
        else
        {
            try
            {
                java.lang.reflect.Method method = getViewTreeObserver().getClass().getMethod("removeOnGlobalLayoutListener", ViewTreeObserver.OnGlobalLayoutListener.class);
                if (method != null)
                {
                    method.invoke(getViewTreeObserver(), listener);
                }
            }
            catch (Exception e)
            {
                getViewTreeObserver().removeGlobalOnLayoutListener(listener);
                CWLog.e("SlideView", "SlideView removeObser Exception");
            }
        }
    }

    private void finishCloseAnimation()
    {
        // The Scroller's Y, starting at the action area's measured height, is the row height for
        // this frame: a frame with Y 60 sets the row 60 px tall.
        int currentHeight = scroller.getCurrY();
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = currentHeight;
        setLayoutParams(params);

        // Only the frame that reaches 0 ends the collapse and reports the action.
        if (currentHeight == 0)
        {
            isAnimatingClose = false;
            if (slideListener != null)
            {
                SlideViewTag slideHolder = (SlideViewTag) getTag();
                if (slideHolder != null)
                {
                    slideHolder.deleted = true;
                    if (slideParent != null)
                    {
                        slideParent.setSlideStatus(0);
                    }
                    // simpleMode reports onDelete; otherwise onSlideAction gets the flag the
                    // button passed.
                    if (simpleMode)
                    {
                        slideListener.onDelete(selectPosition - slideParent.getHeaderViewsCount(), SlideView.this);
                    }
                    else
                    {
                        slideListener.onSlideAction(selectPosition - slideParent.getHeaderViewsCount(), SlideView.this, animateDelete);
                    }
                }
            }
        }
        else
        {
            // Keeps frames coming until the height reaches 0.
            postInvalidate();
        }
    }

    private boolean isClickAllowed()
    {
        long now = System.currentTimeMillis();
        // Allows a click when more than 1000 ms have passed or the clock reads the same or
        // earlier; with the last at 5000, 5600 is refused and 6200 is allowed and recorded.
        if (now - lastClickTime > 1000 || (now - lastClickTime) <= 0)
        {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
}
