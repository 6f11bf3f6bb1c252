package com.caldario.epaper.widget.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Base of the speech views: keeps the picture view given by the screen and its frame interval.
 */
public class BaseFrameLayout extends FrameLayout {
	protected ImageView picView;
	protected long defaultInterval;

	public BaseFrameLayout(Context context) {
		super(context);
	}

	public BaseFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPicView(ImageView picView, long defaultInterval) {
		this.picView = picView;
		this.defaultInterval = defaultInterval;
	}
}
