/*
 * Handles the OK button of the download tip dialog by dismissing it and opening the download
 * screen for the activity's vuid under request code 1009. VodPlayActivity.onActivityResult checks
 * for that code.
 */
package com.caldario.epaper.modules.viedoexplantion.player;

import android.content.DialogInterface;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.viedoexplantion.launcher.LaunchHelper;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final VodPlayActivity activity;

	ExitConfirmListener(VodPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		LaunchHelper.startVideoDownload(R.string.go_back, activity, activity.vuid,
			1009);
	}
}
