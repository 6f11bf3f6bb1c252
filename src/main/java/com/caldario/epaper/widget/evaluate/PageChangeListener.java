package com.caldario.epaper.widget.evaluate;

/**
 * Told which page of a UnitSpeechView became current.
 */
public interface PageChangeListener {
	void onPageSelected(int position);
}
