package com.caldario.epaper.util;

import com.caldario.epaper.application.EApplication;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.File;

/**
 * Where the downloaded pages and resources live, under the app's files directory.
 */
public class PathHelper {

	static String getBaseDir() {
		return EApplication.getInstance().getFilesDir().getAbsolutePath();
	}

	public static String getVideoHtmlDir() {
		return getBaseDir() + File.separator + "html" + File.separator + "video";
	}

	public static String getPaperHtmlDir() {
		return getBaseDir() + File.separator + "html" + File.separator + "paper";
	}

	public static String getErrorBookHtmlDir() {
		return getBaseDir() + File.separator + "html" + File.separator + "errorbook";
	}

	public static String getResourceJsonPath(String resourceFile) {
		return getBaseDir() + File.separator + "resource" + File.separator + resourceFile;
	}

	public static String getImageUrl(String pic) {
		return "file://" + getResourceJsonPath(pic);
	}

	/**
	 * The JSON object or array inside a resource file's text (a file may wrap it, e.g. "var data = {...};"),
	 * or null when there is none.
	 */
	public static String parseResultJson(String text) {
		int start = text.indexOf('{');
		int array = text.indexOf('[');
		if (start < 0 || (array >= 0 && array < start)) {
			start = array;
		}
		int end = Math.max(text.lastIndexOf('}'), text.lastIndexOf(']'));
		if (start < 0 || end < start) {
			return null;
		}
		String json = text.substring(start, end + 1);
		try {
			new JSONTokener(json).nextValue();
			return json;
		} catch (JSONException e) {
			return null;
		}
	}
}
