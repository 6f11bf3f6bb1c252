/*
 * Formats a count of seconds as minutes and seconds through work_time_format: 125 gives 2 and 5.
 */
package com.caldario.epaper.modules.epaper.util;

import android.content.Context;

import com.caldario.epaper.R;

public class TimeFormatter {
	/**
	 * 用时（秒）显示为 分、秒
	 */
	public static String formatTime(Context context, int seconds) {
		return context.getString(R.string.work_time_format, seconds / 60,
				seconds % 60);
	}
}
