// A stand-in for the video-cloud SDK's skinned player view: a tap shows its controls (a bar naming the
// source) and calls e.b(); the next tap, or 3 s later, hides them and calls e.a().
package com.lecloud.skin.videoview.a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;
import com.lecloud.skin.ui.impl.e;

public class a_2 extends BaseMediaDataVideoView {
	private final TextView controls;
	private e controlsListener;
	private final Runnable hide = new Runnable() {
		@Override
		public void run() {
			showControls(false);
		}
	};

	public a_2(Context context) {
		super(context);
		controls = new TextView(context);
		controls.setBackgroundColor(0x99000000);
		controls.setTextColor(Color.WHITE);
		controls.setVisibility(GONE);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		addView(controls, params);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showControls(controls.getVisibility() != VISIBLE);
			}
		});
	}

	public void a(e listener) {
		controlsListener = listener;
	}

	void showControls(boolean show) {
		removeCallbacks(hide);
		controls.setVisibility(show ? VISIBLE : GONE);
		if (show) {
			controls.setText(String.valueOf(getDataSource()));
			postDelayed(hide, 3000);
		}
		if (controlsListener != null) {
			if (show) {
				controlsListener.b();
			} else {
				controlsListener.a();
			}
		}
	}
}
