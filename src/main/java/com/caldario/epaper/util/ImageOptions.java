package com.caldario.epaper.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loader options shared by the app's image views.
 */
public class ImageOptions {

	private static final DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	/** Options for book covers: kept in memory and on disk. */
	public static DisplayImageOptions getDisplayOptions() {
		return DISPLAY_OPTIONS;
	}
}
