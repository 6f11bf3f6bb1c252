package com.caldario.mobilelib.widget;

import android.content.Context;

/** A CustomDialog asking to confirm. */
public class ConfirmDialog extends CustomDialog {
	public ConfirmDialog(Context context) {
		super(context);
	}
}
