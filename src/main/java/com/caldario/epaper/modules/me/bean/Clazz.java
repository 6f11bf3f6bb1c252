package com.caldario.epaper.modules.me.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * A class the user belongs to.
 */
public class Clazz extends BaseBean {
	private int classId;
	private String className;

	public int getClassId() {
		return classId;
	}
}
