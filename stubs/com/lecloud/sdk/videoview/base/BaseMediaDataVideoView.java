// A stand-in for the video-cloud SDK's player view. It decodes nothing: a data source (a local file's path
// or the cloud bundle) is ready at once and reported as 208; onStart plays for DURATION ms (held while the
// screen is paused), then complete() ends playback and reports 210.
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;

public class BaseMediaDataVideoView extends RelativeLayout implements IMediaDataVideoView {
	public static final long DURATION = 3000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private VideoViewListener listener;
	private Object dataSource;
	private boolean playing;
	private final Runnable end = new Runnable() {
		@Override
		public void run() {
			complete();
		}
	};

	public BaseMediaDataVideoView(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
	}

	@Override
	public void setVideoViewListener(VideoViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setDataSource(String path) {
		ready(path);
	}

	@Override
	public void setDataSource(Bundle bundle) {
		ready(bundle);
	}

	private void ready(Object source) {
		dataSource = source;
		handler.post(new Runnable() {
			@Override
			public void run() {
				report(208);
			}
		});
	}

	@Override
	public void onStart() {
		playing = true;
		onResume();
	}

	@Override
	public void onResume() {
		handler.removeCallbacks(end);
		if (playing) {
			handler.postDelayed(end, DURATION);
		}
	}

	@Override
	public void onPause() {
		handler.removeCallbacks(end);
	}

	@Override
	public void onDestroy() {
		playing = false;
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	/** Ends playback now, as the end of the video does. */
	public void complete() {
		handler.removeCallbacks(end);
		playing = false;
		report(210);
	}

	public boolean isPlaying() {
		return playing;
	}

	/** The path or bundle being played. */
	public Object getDataSource() {
		return dataSource;
	}

	private void report(int state) {
		if (listener != null) {
			listener.onStateResult(state, null);
		}
	}
}
