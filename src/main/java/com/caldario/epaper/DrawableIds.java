package com.caldario.epaper;

/**
 * The app's drawables by name, each equal to its R value.
 */
public final class DrawableIds {
	public static final int icon_downing = R.drawable.icon_downing;
	public static final int icon_score_green = R.drawable.icon_score_green;
	public static final int icon_score_red = R.drawable.icon_score_red;
	public static final int icon_score_yellow = R.drawable.icon_score_yellow;
	public static final int icon_teacher_comment = R.drawable.icon_teacher_comment;

	private DrawableIds() {
	}
}
