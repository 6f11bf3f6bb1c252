/*
 * Builds two equal-width text choices in its constructor and keeps the chosen state in graspState;
 * setData and a tap both go through showState, which selects and colours only the matching choice,
 * but only a tap notifies the GraspStateListener.
 */
package com.caldario.epaper.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.viedoexplantion.player.GraspStateListener;

/**
 * Two choices for a grasp state, 1 grasped and 2 not grasped (0 none chosen), the chosen one
 * coloured. setData takes the state as a number or its text; a tap chooses and tells the listener.
 */
public class GraspStateBar extends LinearLayout implements View.OnClickListener {
	private final TextView graspView;
	private final TextView noGraspView;
	private int graspState;
	private GraspStateListener listener;

	public GraspStateBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		graspView = addChoice(R.string.grasp_state_grasped);
		noGraspView = addChoice(R.string.grasp_state_not_grasped);
	}

	private TextView addChoice(int textId) {
		TextView choice = new TextView(getContext());
		choice.setText(textId);
		choice.setGravity(Gravity.CENTER);
		choice.setOnClickListener(this);
		// Width 0 with weight 1 splits the bar's width evenly between the two choices.
		addView(choice, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return choice;
	}

	public void setData(Object data) {
		if (data instanceof Number) {
			graspState = ((Number) data).intValue();
		} else {
			// A string such as " 2 " is trimmed and parsed to 2, a non-numeric string throws
			// NumberFormatException, and null or any other type resets the state to 0.
			graspState = data instanceof String ? Integer.parseInt(((String) data).trim()) : 0;
		}
		showState();
	}

	public void setGraspStateListener(GraspStateListener listener) {
		this.listener = listener;
	}

	public int getGraspState() {
		return graspState;
	}

	private void showState() {
		graspView.setSelected(graspState == 1);
		noGraspView.setSelected(graspState == 2);
		graspView.setBackgroundColor(graspState == 1 ? getResources().getColor(R.color.score_green) : Color.TRANSPARENT);
		noGraspView.setBackgroundColor(graspState == 2 ? getResources().getColor(R.color.score_red) : Color.TRANSPARENT);
	}

	@Override
	public void onClick(View v) {
		// A tap on anything but the grasped choice means state 2; tapping the already chosen one
		// still notifies the listener.
		graspState = v == graspView ? 1 : 2;
		showState();
		if (listener != null) {
			listener.onGraspStateSelect(graspState);
		}
	}
}
