/*
 * Holds the views of one speech page, which WordPicListener updates once the word picture loads.
 */
package com.caldario.epaper.widget.evaluate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one unit_speech page.
 */
class SpeechItemHolder {
	View itemView;
	ImageView unitPic;
	SpeechTextView speechView;
	TextView symbolView;
	TextView pretationsView;
	TextView sentencesView;
}
