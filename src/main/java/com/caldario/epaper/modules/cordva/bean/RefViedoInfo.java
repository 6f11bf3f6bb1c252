package com.caldario.epaper.modules.cordva.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * The explaining video a question refers to.
 */
public class RefViedoInfo extends BaseBean {
	private String vuid;
	private String name;
}
