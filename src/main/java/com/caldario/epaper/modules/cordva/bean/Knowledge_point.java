package com.caldario.epaper.modules.cordva.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * A knowledge point a question tests.
 */
public class Knowledge_point extends BaseBean {
	private int id;
	private String name;
}
