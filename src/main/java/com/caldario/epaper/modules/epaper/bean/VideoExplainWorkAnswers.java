/*
 * Serializable mastery state of one video-explain question; AnswerRepository parses lists of it
 * for type 0.
 */
package com.caldario.epaper.modules.epaper.bean;

import java.io.Serializable;

/**
 * 视频讲解一题的掌握状态：0 未选，1 掌握，2 未掌握
 */
public class VideoExplainWorkAnswers implements Serializable {
	private static final long serialVersionUID = 1L;

	private int masteredStatus;

	public int getMasteredStatus() {
		return masteredStatus;
	}
}
