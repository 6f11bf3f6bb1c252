package com.caldario.epaper;

/**
 * The app's colours by name, each equal to its R value.
 */
public final class ColorIds {
	public static final int default_text_color = R.color.default_text_color;
	public static final int repeat_read_gray = R.color.repeat_read_gray;
	public static final int score_green = R.color.score_green;
	public static final int score_red = R.color.score_red;
	public static final int score_yellow = R.color.score_yellow;

	private ColorIds() {
	}
}
