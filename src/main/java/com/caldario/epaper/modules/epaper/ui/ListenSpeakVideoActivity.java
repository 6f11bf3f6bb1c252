/*
 * Activity that plays one video: init takes the data-source bundle from the intent, builds the
 * player view, adds it to the container at a 16:9 size and starts playback when the player reports
 * event 208. The lifecycle overrides forward resume, pause and destroy to the player, and do
 * nothing when init returned early.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.viedoexplantion.launcher.VideoLayoutHelper;
import com.caldario.mobilelib.ui.BaseActivity;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;

/**
 * Plays the listen-speak video given by LaunchHelper.startListenSpeakVideo's bundle (INTENT_FLAG_OBJ).
 */
public class ListenSpeakVideoActivity extends BaseActivity {

	private IMediaDataVideoView videoView;

	@Override
	protected int setView() {
		return R.layout.activity_vod_play;
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void init() {
		Bundle extras = getIntent().getBundleExtra("INTENT_FLAG_OBJ");
		// Without the bundle no player is made, so videoView stays null and the null checks in the
		// lifecycle methods skip it.
		if (extras == null) {
			return;
		}
		videoView = new com.lecloud.skin.videoview.a.a_2(this);
		videoView.setVideoViewListener(new VideoViewListener() {
			@Override
			public void onStateResult(int event, Bundle bundle) {
				// Playback starts only on this event, not right after setDataSource.
				if (event == 208) {
					videoView.onStart();
				}
			}
		});
		((RelativeLayout) findViewById(R.id.videoContainer)).addView((View) videoView,
				VideoLayoutHelper.getLayoutParams(this, 16, 9));
		// The listener is registered and the view attached before the source is set.
		videoView.setDataSource(extras);
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (videoView != null) {
			videoView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null) {
			videoView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoView != null) {
			videoView.onDestroy();
		}
	}
}
