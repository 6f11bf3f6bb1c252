package com.caldario.epaper.modules.viedoexplantion.launcher;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Sizes a player to the screen's width at the given aspect ratio.
 */
public class VideoLayoutHelper {

	public static RelativeLayout.LayoutParams getLayoutParams(Context context,
			int ratioWidth, int ratioHeight) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		return new RelativeLayout.LayoutParams(width, width * ratioHeight / ratioWidth);
	}
}
