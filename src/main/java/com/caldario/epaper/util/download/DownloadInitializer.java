package com.caldario.epaper.util.download;

import android.content.Context;

import java.io.File;

/**
 * Prepares the folder the app's downloads are saved in.
 */
public class DownloadInitializer {
	public static void init(Context context) {
		new File(context.getFilesDir(), "download").mkdirs();
	}
}
