package com.caldario.epaper.modules.cordva.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * A choice of a choice question.
 */
public class Options extends BaseBean {
	private String id;
	private String content;
	private int is_answer;
}
