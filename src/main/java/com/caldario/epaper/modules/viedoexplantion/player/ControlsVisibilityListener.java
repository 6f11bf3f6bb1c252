/*
 * Ties the grasp buttons to the player skin: callback a() hides the activity's graspChoiceView and
 * b() shows it again. It is registered only after that view has been created.
 */
package com.caldario.epaper.modules.viedoexplantion.player;

import android.view.View;

import com.lecloud.skin.ui.impl.e;

class ControlsVisibilityListener implements e {
	final VodPlayActivity activity;

	ControlsVisibilityListener(VodPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.graspChoiceView.setVisibility(View.GONE);
	}

	@Override
	public void b() {
		activity.graspChoiceView.setVisibility(View.VISIBLE);
	}
}
