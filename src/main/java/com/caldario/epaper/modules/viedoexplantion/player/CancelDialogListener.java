/*
 * Handles the cancel button of the download tip dialog by dismissing it and then calling
 * applyDataSource, so the video is loaded without downloading first.
 */
package com.caldario.epaper.modules.viedoexplantion.player;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final VodPlayActivity activity;

	CancelDialogListener(VodPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.applyDataSource();
	}

}
