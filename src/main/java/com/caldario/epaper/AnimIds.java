package com.caldario.epaper;

/**
 * The app's animations by name, each equal to its R value.
 */
public final class AnimIds {
	public static final int in_from_right = R.anim.in_from_right;
	public static final int out_from_right = R.anim.out_from_right;

	private AnimIds() {
	}
}
