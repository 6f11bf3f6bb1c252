package com.caldario.mobilelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of activity_base; a screen being dragged away scrolls it, scrollToBack puts it back.
 */
public class RootViewGroup extends FrameLayout {

	public RootViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
