/*
 * Title-bar right button handler, set only while the video is not downloaded. A click opens the
 * download screen for the current vuid with request code 1009, the same route the dialog's OK
 * button takes.
 */
package com.caldario.epaper.modules.viedoexplantion.player;

import android.view.View;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.viedoexplantion.launcher.LaunchHelper;
import com.caldario.mobilelib.listener.OnTitleClickListener;

class ReturnClickListener extends OnTitleClickListener {
	final VodPlayActivity activity;

	ReturnClickListener(VodPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void avertRepeatOnClick(View v) {
		
		LaunchHelper.startVideoDownload(R.string.go_back, activity, activity.vuid,
			1009);
	}
}
