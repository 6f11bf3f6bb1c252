package com.caldario.epaper;

/**
 * The app's styleables by name, each equal to its R value.
 */
public final class Styleables {
	public static final int[] speech_text_view = R.styleable.speech_text_view;
	public static final int speech_text_view_score_text_size = R.styleable.speech_text_view_score_text_size;

	private Styleables() {
	}
}
