package com.caldario.epaper.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.caldario.epaper.R;
import com.caldario.mobilelib.widget.ConfirmDialog;

/**
 * Dialogs shared by the work screens.
 */
public class DialogHelper {
	/**
	 * Asks whether to give up the work; OK finishes the activity.
	 */
	public static void showGiveUpDialog(final Activity activity) {
		new ConfirmDialog(activity).setMessage(R.string.give_up_work_tip)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				}).show();
	}
}
