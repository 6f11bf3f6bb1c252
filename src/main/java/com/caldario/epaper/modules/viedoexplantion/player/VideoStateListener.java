/*
 * Forwards each player state event to VodPlayActivity, calling its three handlers in a fixed
 * order. Only handleStateChange has a body; the other two receive the same event and bundle but do
 * nothing.
 */
package com.caldario.epaper.modules.viedoexplantion.player;

import android.os.Bundle;

import com.lecloud.sdk.videoview.VideoViewListener;

class VideoStateListener implements VideoViewListener {
	final VodPlayActivity activity;

	VideoStateListener(VodPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateResult(int event, Bundle bundle) {
		activity.onPlayerStateChanged(event, bundle);
		activity.handleStateChange(event, bundle);
		activity.onPlayerStateUpdated(event, bundle);
	}
}
