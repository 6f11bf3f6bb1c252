/*
 * Extends the oral-evaluation Word with string fields of one unit entry. Every field but words has
 * both a getter and a setter, so a per-word copy can be given the entry's details one by one,
 * while words itself only has a getter and is never set in this class. The raw words text keeps
 * its braces; EvaluateTextUtils finds and strips them.
 */
package com.caldario.epaper.modules.evaluate.bean;

import com.caldario.libs.oralevaluate.bean.Word;

/**
 * A unit entry as the server sends it (words is its text, braces marking the part given in
 * fill-blank mode), and each word of it with the entry's details copied.
 */
public class WordDetail extends Word {
	/**
	 * Raw entry text, braces included; no setter pairs with it, so it stays null unless filled
	 * from outside this class.
	 */
	private String words;
	private String symbol;
	private String pretations;
	/**
	 * Name kept as it stands, since a field name can be the key the entry is read by.
	 */
	private String sentences;
	private String sentFile;
	private String syllable;
	/**
	 * Name kept as it stands; its accessors getwId and setwId follow it.
	 */
	private String wId;
	private String wordFile;
	private String wordPic;
	private String wordType;

	public String getWords() {
		return words;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getPretations() {
		return pretations;
	}

	public void setPretations(String pretations) {
		this.pretations = pretations;
	}

	public String getSentences() {
		return sentences;
	}

	public void setSentences(String sentences) {
		this.sentences = sentences;
	}

	public String getSentFile() {
		return sentFile;
	}

	public void setSentFile(String sentFile) {
		this.sentFile = sentFile;
	}

	public String getSyllable() {
		return syllable;
	}

	public void setSyllable(String syllable) {
		this.syllable = syllable;
	}

	public String getwId() {
		return wId;
	}

	public void setwId(String wId) {
		this.wId = wId;
	}

	public String getWordFile() {
		return wordFile;
	}

	public void setWordFile(String wordFile) {
		this.wordFile = wordFile;
	}

	public String getWordPic() {
		return wordPic;
	}

	public void setWordPic(String wordPic) {
		this.wordPic = wordPic;
	}

	public String getWordType() {
		return wordType;
	}

	public void setWordType(String wordType) {
		this.wordType = wordType;
	}
}
