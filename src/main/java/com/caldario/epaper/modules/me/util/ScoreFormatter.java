/*
 * Formats scores for display, always with a dot as the decimal separator.
 */
package com.caldario.epaper.modules.me.util;

import java.util.Locale;

public class ScoreFormatter {
	/**
	 * 分数保留一位小数，如 85.0
	 */
	public static String formatScore(float score) {
		return String.format(Locale.US, "%.1f", score);
	}
}
