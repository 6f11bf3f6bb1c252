package com.caldario.libs.oralevaluate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of an oral evaluation: the overall score and each graded word.
 */
public class EvaluateResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private final float score;
	private final List<Word> words;

	public EvaluateResult(float score, List<Word> words) {
		this.score = score;
		this.words = words;
	}

	public float getScore() {
		return score;
	}

	public List<Word> getWords() {
		return words;
	}
}
