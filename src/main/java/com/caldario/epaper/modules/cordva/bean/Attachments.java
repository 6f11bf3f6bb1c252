package com.caldario.epaper.modules.cordva.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * A file attached to a question.
 */
public class Attachments extends BaseBean {
	private String url;
	private String type;
}
