package com.caldario.epaper.modules.cordva;

import android.view.View;

import com.caldario.mobilelib.listener.OnTitleClickListener;

/**
 * Title bar right button listener: a click (quick repeats dropped) runs rightBtnOnClick.
 */
public abstract class RightBtnOnClickListener extends OnTitleClickListener {
	@Override
	public void avertRepeatOnClick(View v) {
		rightBtnOnClick();
	}

	public abstract void rightBtnOnClick();
}
