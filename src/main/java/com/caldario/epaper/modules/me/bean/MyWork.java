package com.caldario.epaper.modules.me.bean;

import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.mobilelib.bean.BaseBean;

/**
 * A submitted work as the server keeps it: its do-work id, the user and the submitted answer.
 */
public class MyWork extends BaseBean {
	private String doWorkId;
	private String userId;
	private Answer answer;

	public String getUserId() {
		return userId;
	}

	public Answer getAnswer() {
		return answer;
	}
}
