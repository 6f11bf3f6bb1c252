package com.caldario.epaper;

/**
 * The app's dimensions by name, each equal to its R value.
 */
public final class DimenIds {
	public static final int speech_text_view_score_text_size = R.dimen.speech_text_view_score_text_size;
	public static final int word_pic_height = R.dimen.word_pic_height;

	private DimenIds() {
	}
}
