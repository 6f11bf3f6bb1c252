/*
 * Builds an AlertDialog through chained setters and records three things per button: its listener,
 * whether a click keeps the dialog open, and an optional background. The button setters fill three
 * parallel arrays through button(). onStart, which runs when the dialog is shown, reads those
 * arrays to restyle the buttons and, for keep-open buttons, to replace their click handling.
 * Buttons therefore have to be set before show for these extras to take effect.
 */
package com.caldario.mobilelib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

/**
 * Dialog with a message and up to three buttons (negative, neutral, positive). A button calls
 * its listener and closes the dialog, unless it was set not to close it.
 */
public class CustomDialog extends AlertDialog {
	// Indexed by -1 - which: positive, negative, neutral.
	private final OnClickListener[] listeners = new OnClickListener[3];
	/**
	 * True where a click must not close the dialog; onStart installs its own handler for those
	 * buttons.
	 */
	private final boolean[] keepOpen = new boolean[3];
	private final Drawable[] backgrounds = new Drawable[3];

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, boolean cancelable,
			boolean canceledOnTouchOutside) {
		super(context);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	public CustomDialog setMessage(int resId) {
		return setMessage(getContext().getString(resId));
	}

	public CustomDialog setMessage(String message) {
		super.setMessage(message);
		return this;
	}

	public CustomDialog setPositiveButton(int textId, OnClickListener listener) {
		return setPositiveButton(getContext().getString(textId), listener);
	}

	public CustomDialog setPositiveButton(String text, OnClickListener listener) {
		return setPositiveButton(text, listener, true, null);
	}

	/**
	 * @param dismiss whether a click closes the dialog
	 * @param background the button's background, or null for the default
	 */
	public CustomDialog setPositiveButton(String text, OnClickListener listener,
			boolean dismiss, Drawable background) {
		return button(BUTTON_POSITIVE, text, listener, dismiss, background);
	}

	public CustomDialog setNegativeButton(int textId, OnClickListener listener) {
		return setNegativeButton(getContext().getString(textId), listener);
	}

	public CustomDialog setNegativeButton(String text, OnClickListener listener) {
		return button(BUTTON_NEGATIVE, text, listener, true, null);
	}

	public CustomDialog setNeutralButton(int textId, OnClickListener listener) {
		return setNeutralButton(getContext().getString(textId), listener);
	}

	public CustomDialog setNeutralButton(String text, OnClickListener listener) {
		return button(BUTTON_NEUTRAL, text, listener, true, null);
	}

	private CustomDialog button(int which, String text, OnClickListener listener,
			boolean dismiss, Drawable background) {
		setButton(which, text, listener);
		// Slot for which: BUTTON_POSITIVE (-1) gives -1 - (-1) = 0, BUTTON_NEGATIVE (-2) gives 1,
		// BUTTON_NEUTRAL (-3) gives 2.
		listeners[-1 - which] = listener;
		keepOpen[-1 - which] = !dismiss;
		backgrounds[-1 - which] = background;
		return this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (int i = 0; i < 3; i++) {
			// Inverse of the slot formula: i of 0, 1 and 2 becomes which of -1, -2 and -3.
			final int which = -1 - i;
			Button button = getButton(which);
			if (button == null) {
				continue;
			}
			if (backgrounds[i] != null) {
				button.setBackground(backgrounds[i]);
			}
			// Replacing the button's own click listener bypasses the AlertDialog handling that
			// closes the dialog, so the listener runs and the dialog stays.
			if (keepOpen[i]) {
				final OnClickListener listener = listeners[i];
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onClick(CustomDialog.this, which);
						}
					}
				});
			}
		}
	}
}
