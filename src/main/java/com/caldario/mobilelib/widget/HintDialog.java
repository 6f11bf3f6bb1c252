package com.caldario.mobilelib.widget;

import android.content.Context;

/** A CustomDialog giving a hint. */
public class HintDialog extends CustomDialog {
	public HintDialog(Context context) {
		super(context);
	}
}
