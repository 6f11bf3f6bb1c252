/*
 * Plain holder of the ids naming a work and its user, filled through setters and read by nothing
 * in this class; unset int and long ids stay 0 and unset strings stay null.
 */
package com.caldario.epaper.modules.cordva.bean;

/**
 * The work a page is opened for, sent to the page as JSON.
 */
public class Work {
	private int brandId;
	private String cId;
	private int moduleId;
	private String doWorkId;
	private String packageId;
	private int typeId;
	/**
	 * A long, unlike the int brand, module and type ids.
	 */
	private long userId;

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public void setDoWorkId(String doWorkId) {
		this.doWorkId = doWorkId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
