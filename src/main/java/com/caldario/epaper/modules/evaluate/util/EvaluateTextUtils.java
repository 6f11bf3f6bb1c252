package com.caldario.epaper.modules.evaluate.util;

/**
 * Text helpers for evaluated sentences; braces mark the part shown in fill-blank mode.
 */
public final class EvaluateTextUtils {

	private EvaluateTextUtils() {
	}

	/**
	 * Positions of the first '{' and the first '}' after it, or null without such a pair:
	 * "{cat} sat" gives {0, 4}.
	 */
	public static int[] findBraces(String text) {
		int start = text.indexOf('{');
		int end = start < 0 ? -1 : text.indexOf('}', start);
		return end < 0 ? null : new int[] { start, end };
	}

	/**
	 * The text without braces, punctuation kept so each word is still found in the raw text:
	 * "{cat} sat." gives "cat sat.".
	 */
	public static String cleanText(String text) {
		return text.replace("{", "").replace("}", "");
	}

	/**
	 * The word as the evaluation names it, without the punctuation around it: "sat." gives "sat".
	 */
	public static String cleanWord(String word) {
		return word.replaceAll("^[^\\w']+|[^\\w']+$", "");
	}
}
