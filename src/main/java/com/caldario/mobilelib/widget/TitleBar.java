/*
 * Inflates widget_title_bar into itself and wraps its left, middle and right parts behind setters
 * for text, style, visibility and listeners. The right button's click is routed in one place. With
 * menu titles set, it opens a popup menu whose chosen index goes to the menu listener; otherwise
 * it calls the right-button listener. The three progress wheels share showProgress and
 * hideProgress. These park a part's text in that TextView's tag while a progress title is shown
 * and put it back on hide.
 */
package com.caldario.mobilelib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldario.mobilelib.R;

/**
 * Title bar of the base screens: back text on the left, title in the middle, a text button, an
 * image button and an indicator on the right, and a progress wheel in each of the three parts.
 * While a progress wheel shows a text, that text stands in the part's own text.
 */
public class TitleBar extends RelativeLayout {
	private final View left;
	private final TextView backText;
	private final TextView title;
	private final TextView indicate;
	private final Button rightBtn;
	private final ImageView imgRightBtn;
	private final ProgressBar leftProgress;
	private final ProgressBar middleProgress;
	private final ProgressBar rightProgress;

	/**
	 * Called by the right button only while menus is null; it is set through setRightBtnListener,
	 * not on the button itself.
	 */
	private OnClickListener rightBtnListener;
	private OnMenuClickListener menuListener;
	/**
	 * Menu entry titles; a non-null value makes the right button open the popup, and each entry's
	 * array position is the index reported.
	 */
	private String[] menus;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each later setter dereferences the views found below without a null check, so the
		// inflated layout must contain every one of these ids.
		inflate(context, R.layout.widget_title_bar, this);
		setBackgroundResource(R.color.title_bar_bg);
		left = findViewById(R.id.title_bar_left);
		backText = (TextView) findViewById(R.id.title_bar_back_text);
		title = (TextView) findViewById(R.id.title_bar_title);
		indicate = (TextView) findViewById(R.id.title_bar_indicate);
		rightBtn = (Button) findViewById(R.id.title_bar_right_btn);
		imgRightBtn = (ImageView) findViewById(R.id.title_bar_img_right);
		leftProgress = (ProgressBar) findViewById(R.id.title_bar_left_progress);
		middleProgress = (ProgressBar) findViewById(R.id.title_bar_middle_progress);
		rightProgress = (ProgressBar) findViewById(R.id.title_bar_right_progress);
		// With menu titles set, the right button opens the menu instead of calling its listener.
		rightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (menus != null) {
					showMenu(v);
				} else if (rightBtnListener != null) {
					rightBtnListener.onClick(v);
				}
			}
		});
	}

	final void showMenu(View anchor) {
		PopupMenu popup = new PopupMenu(getContext(), anchor);
		for (int i = 0; i < menus.length; i++) {
			// Item id and order are both i, so onMenuItemClick passes the array position back as
			// the index; for {"Edit", "Delete"}, choosing Delete gives 1.
			popup.getMenu().add(Menu.NONE, i, i, menus[i]);
		}
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (menuListener != null) {
					menuListener.onMenuClick(item.getItemId());
				}
				// Returning true marks the click as handled even when no listener is set.
				return true;
			}
		});
		popup.show();
	}

	public void setTitle(int resId) {
		title.setText(resId);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public String getTitle() {
		return title.getText().toString();
	}

	/** A title that changes while shown; one too long for the bar scrolls. */
	public void setDynamicTitle(String text) {
		title.setText(text);
		// A marquee-ellipsized TextView only scrolls while selected, so selecting it is what
		// starts the movement.
		title.setSelected(true);
	}

	public void setTitleStyle(int color, int size) {
		title.setTextColor(color);
		// The size goes through setTextSize(float), so it is read in scaled pixels.
		title.setTextSize(size);
	}

	public void setMenuTitle(String[] menus) {
		this.menus = menus;
		// Setting menus also shows the right button; passing null returns clicks to
		// rightBtnListener but leaves the button visible.
		showRightBtn();
	}

	public void setMenuListener(OnMenuClickListener listener) {
		this.menuListener = listener;
	}

	public void setMiddleTextListener(OnClickListener listener) {
		title.setOnClickListener(listener);
	}

	public void hideBackBar() {
		left.setVisibility(View.GONE);
	}

	public void showBackBar() {
		left.setVisibility(View.VISIBLE);
	}

	public void setBackText(int resId) {
		backText.setText(resId);
		showBackBar();
	}

	public void setBackText(String text) {
		backText.setText(text);
		showBackBar();
	}

	public void setBackTextSytle(int color, int size) {
		backText.setTextColor(color);
		backText.setTextSize(size);
	}

	public void setBackBtnListener(OnClickListener listener) {
		left.setOnClickListener(listener);
	}

	public void showLeftProgressBar(String progressTitle) {
		showProgress(leftProgress, backText, progressTitle);
	}

	public void hideLeftProgressBar() {
		hideProgress(leftProgress, backText);
	}

	public void showMiddleProgressBar(String progressTitle) {
		showProgress(middleProgress, title, progressTitle);
	}

	public boolean isShowMiddleProgressBar() {
		// True from showMiddleProgressBar until hideMiddleProgressBar sets the wheel to GONE.
		return middleProgress.getVisibility() == View.VISIBLE;
	}

	public void hideMiddleProgressBar() {
		hideProgress(middleProgress, title);
	}

	public void showRightProgressBar(String progressTitle) {
		showProgress(rightProgress, rightBtn, progressTitle);
	}

	public void hideRightProgressBar() {
		hideProgress(rightProgress, rightBtn);
	}

	private void showProgress(ProgressBar bar, TextView text, String progressTitle) {
		bar.setVisibility(View.VISIBLE);
		if (progressTitle != null) {
			// The part's own text waits in the tag until the wheel is hidden.
			if (text.getTag() == null) {
				text.setTag(text.getText());
			}
			text.setText(progressTitle);
		}
	}

	private void hideProgress(ProgressBar bar, TextView text) {
		bar.setVisibility(View.GONE);
		// Only restores when a text was parked; hiding a wheel that was shown with a null title
		// keeps the current text.
		if (text.getTag() != null) {
			text.setText((CharSequence) text.getTag());
			text.setTag(null);
		}
	}

	public void setRightBtnText(int resId) {
		setRightBtnText(getResources().getString(resId));
	}

	public void setRightBtnText(String text) {
		rightBtn.setText(text);
		showRightBtn();
	}

	/**
	 * @param type typeface style of the text, e.g. Typeface.BOLD
	 */
	public void setRightBtnText(String text, int type) {
		// A null family with a style selects the default typeface in that style, and it stays when
		// the text changes later.
		rightBtn.setTypeface(null, type);
		setRightBtnText(text);
	}

	public void setRightBtnEnable(boolean enable) {
		rightBtn.setEnabled(enable);
	}

	public void setRightBtnListener(OnClickListener listener) {
		this.rightBtnListener = listener;
	}

	public void setRightBtnBG(Drawable background) {
		rightBtn.setBackground(background);
		showRightBtn();
	}

	public void setRightBtnBG(int resId) {
		rightBtn.setBackgroundResource(resId);
		showRightBtn();
	}

	public void showRightBtn() {
		rightBtn.setVisibility(View.VISIBLE);
	}

	public void hideRightBtn() {
		rightBtn.setVisibility(View.GONE);
	}

	public void setImgRightBtn(int resId) {
		imgRightBtn.setImageResource(resId);
		imgRightBtn.setVisibility(View.VISIBLE);
	}

	public void setImgRightBtnListener(OnClickListener listener) {
		imgRightBtn.setOnClickListener(listener);
	}

	public void setTitleBarBg(Drawable background) {
		setBackground(background);
	}

	public void setTitleBarBg(int resId) {
		setBackgroundResource(resId);
	}

	/** @param resId a colour resource */
	public void setTitleBarColor(int resId) {
		// resId is looked up as a colour resource, so it must be a resource id, not an ARGB value.
		setBackgroundColor(getResources().getColor(resId));
	}

	/**
	 * Ids of the inflated layout's three parts, usable as anchors in RelativeLayout rules.
	 */
	public int getLeftId() {
		return R.id.title_bar_left;
	}

	public int getCenterId() {
		return R.id.title_bar_center;
	}

	public int getRightId() {
		return R.id.title_bar_right;
	}

	public void hideRightIndicateText() {
		indicate.setVisibility(View.GONE);
	}

	public void showRightIndicateText() {
		indicate.setVisibility(View.VISIBLE);
	}

	/** @param count the number the indicator shows */
	public void setIndicateText(int count) {
		// Only the text changes; showRightIndicateText makes it visible.
		indicate.setText(String.valueOf(count));
	}
}
