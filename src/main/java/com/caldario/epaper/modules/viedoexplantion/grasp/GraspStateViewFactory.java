/*
 * Builds the grasp-state row for video explanations by inflating a layout, passing the given
 * object to the GraspStateBar inside it, attaching a listener and returning the inflated view.
 */
package com.caldario.epaper.modules.viedoexplantion.grasp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.viedoexplantion.ExplainViewFactory;
import com.caldario.epaper.modules.viedoexplantion.player.GraspStateListener;
import com.caldario.epaper.widget.GraspStateBar;

public class GraspStateViewFactory implements ExplainViewFactory {

	private GraspStateBar graspStateBar;

	@Override
	public View createView(Object object, Context context, Boolean isVisible) {
		// The layout is inflated with a null parent, so the caller decides where the view is
		// attached and which layout params it gets.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_video_test_type_choice, null);

		graspStateBar = (GraspStateBar) view.findViewById(R.id.grasp_state_bar);
		graspStateBar.setData(object);
		graspStateBar.setGraspStateListener(new GraspStateListener() {

			@Override
			public void onGraspStateSelect(int state) {
			}
		});
		graspStateBar.getGraspState();
		return view;
	}

}
