/*
 * Bean naming a school by id and name; only the id has a getter.
 */
package com.caldario.epaper.modules.me.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * The school the user chose.
 */
public class SchoolDetail extends BaseBean {
	private int schoolId;
	private String schoolName;

	public int getSchoolId() {
		return schoolId;
	}
}
