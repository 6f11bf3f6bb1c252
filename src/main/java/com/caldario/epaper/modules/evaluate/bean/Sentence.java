package com.caldario.epaper.modules.evaluate.bean;

import java.util.List;

/**
 * One text to read aloud: its raw text (braces included), its words and, once graded, its score.
 */
public class Sentence {
	private String text;
	private List<WordDetail> words;
	private int score;
	private boolean hasGrade;
	private String sentenceMp3;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<WordDetail> getWords() {
		return words;
	}

	public void setWords(List<WordDetail> words) {
		this.words = words;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean hasGrade() {
		return hasGrade;
	}

	public void setHasGrade(boolean hasGrade) {
		this.hasGrade = hasGrade;
	}

	public void setSentenceMp3(String sentenceMp3) {
		this.sentenceMp3 = sentenceMp3;
	}
}
