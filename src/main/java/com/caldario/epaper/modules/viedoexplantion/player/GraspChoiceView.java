/*
 * Shows two buttons that report a mastery choice, 2 for not mastered and 1 for mastered, to a
 * single GraspStateListener.
 */
package com.caldario.epaper.modules.viedoexplantion.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.caldario.epaper.R;

public class GraspChoiceView extends LinearLayout implements
		View.OnClickListener {

	private Button noGraspBtn;
	private Button graspBtn;
	private GraspStateListener listener;

	public GraspChoiceView(Context context) {
		super(context);
		// The layout is inflated into this view itself, so the two buttons become its children and
		// can be found right away.
		LayoutInflater.from(getContext()).inflate(
				R.layout.item_master_state, this);
		noGraspBtn = (Button) findViewById(R.id.video_no_grasp_btn);
		graspBtn = (Button) findViewById(R.id.video_grasp_btn);
		noGraspBtn.setOnClickListener(this);
		graspBtn.setOnClickListener(this);
	}
	
	public void setListener(GraspStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		// 2：未掌握，1：已掌握
		if (vId == R.id.video_no_grasp_btn) {
			// Clicks that arrive before setListener is called are dropped without effect.
			if (listener != null) {
				listener.onGraspStateSelect(2);
			}
		} else if (vId == R.id.video_grasp_btn) {
			if (listener != null) {
				listener.onGraspStateSelect(1);
			}
		}
	}

}
