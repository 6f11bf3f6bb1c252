/*
 * Serializable record of a submitted work: work id, time spent, class, student name and score;
 * AnswerRepository.submitAnswer turns it into JSON with Gson.
 */
package com.caldario.epaper.modules.epaper.bean;

import java.io.Serializable;

/**
 * 提交的作业：作业id、用时、班级、学生姓名和得分
 */
public class Answer implements Serializable {
	/**
	 * Fixed serial version, so instances stored with Java serialization stay readable while the
	 * fields keep their shape.
	 */
	private static final long serialVersionUID = 1L;

	private String workId;
	private int workLong;
	private String classId;
	private String userName;
	private float actualScore;

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public void setWorkLong(int workLong) {
		this.workLong = workLong;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public float getActualScore() {
		return actualScore;
	}

	public void setActualScore(float actualScore) {
		this.actualScore = actualScore;
	}
}
