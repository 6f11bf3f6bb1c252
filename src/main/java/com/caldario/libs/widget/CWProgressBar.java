package com.caldario.libs.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog with a turning wheel and an optional message.
 */
public class CWProgressBar extends ProgressDialog {

	public CWProgressBar(Context context) {
		super(context);
		setIndeterminate(true);
	}
}
