package com.caldario.epaper.modules.viedoexplantion;

import android.content.Context;
import android.view.View;

/**
 * Builds one part of a video-explanation page from the data given.
 */
public interface ExplainViewFactory {
	View createView(Object object, Context context, Boolean isVisible);
}
