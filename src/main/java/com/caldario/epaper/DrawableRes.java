package com.caldario.epaper;

/**
 * The app's drawables by name, each equal to its R value.
 */
public final class DrawableRes {
	public static final int dialog_floor_selector = R.drawable.dialog_floor_selector;

	private DrawableRes() {
	}
}
