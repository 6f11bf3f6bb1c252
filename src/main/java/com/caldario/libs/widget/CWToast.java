/*
 * Builds a custom Toast around a white-text TextView whose background colour comes from
 * TYPE_COLORS by type index; new toasts start as alerts, and setToastType can be chained before
 * show.
 */
package com.caldario.libs.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.caldario.mobilelib.R;

/**
 * Toast whose colour tells its type: 0 error, 1 alert, 2 success.
 */
public class CWToast {
	/**
	 * Indexed by type, so only 0, 1 and 2 are valid; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] TYPE_COLORS = { R.color.cw_toast_error,
			R.color.cw_toast_alert, R.color.cw_toast_success };

	private final Toast toast;
	private final TextView textView;

	private CWToast(Context context, CharSequence text, int duration, boolean center) {
		textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		// 12 dp horizontal and 6 dp vertical padding, converted to pixels: at density 2 they come
		// to 24 and 12.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding / 2, padding, padding / 2);
		toast = new Toast(context);
		toast.setView(textView);
		toast.setDuration(duration);
		if (center) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		setToastType(1);
	}

	/**
	 * @param center true shows it in the middle of the screen, false at the default place
	 */
	public static CWToast makeText(Context context, int resId, int duration, boolean center) {
		// Resolves the resource id to text before delegating to the CharSequence overload.
		return makeText(context, context.getText(resId), duration, center);
	}

	public static CWToast makeText(Context context, CharSequence text, int duration,
			boolean center) {
		return new CWToast(context, text, duration, center);
	}

	public CWToast setToastType(int type) {
		textView.setBackgroundColor(textView.getResources().getColor(TYPE_COLORS[type]));
		return this;
	}

	public void show() {
		toast.show();
	}
}
