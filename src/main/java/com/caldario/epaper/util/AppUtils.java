/*
 * Loads the server host from the config.properties asset into BaseAction.HOST, which every action
 * URL is built from, so initConfig must run before requests are made; also holds a context for
 * static use.
 */
package com.caldario.epaper.util;

import android.content.Context;

import com.caldario.mobilelib.application.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's settings (assets/config.properties) and keeps the application context.
 */
public class AppUtils {
	private static Context context;

	public static void initConfig() {
		Properties config = new Properties();
		try {
			InputStream in = BaseApplication.getInstance().getAssets().open("config.properties");
			config.load(in);
			in.close();
		} catch (IOException e) {
			// An unreadable asset stops start-up here rather than letting it continue without a
			// host.
			throw new IllegalStateException("config.properties is not readable", e);
		}
		BaseAction.HOST = config.getProperty("host");
	}

	public static void initContext(Context c) {
		context = c;
	}
}
