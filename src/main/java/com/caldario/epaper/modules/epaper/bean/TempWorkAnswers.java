/*
 * Serializable answer of one online-test question, exposing only its float score.
 */
package com.caldario.epaper.modules.epaper.bean;

import java.io.Serializable;

/**
 * 在线测试一道题的答案及得分
 */
public class TempWorkAnswers implements Serializable {
	private static final long serialVersionUID = 1L;

	private float score;

	public float getScore() {
		return score;
	}
}
