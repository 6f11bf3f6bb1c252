package com.caldario.epaper.modules.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * A book of the bookcase, read with Gson from the server's book list.
 */
public class EpaperInfo extends BaseBean {

	private String packageId;
	private String cover;
	/** 1 for a free book. */
	private int isFree;
	/** Whether the book is on the user's shelf. */
	private boolean added;

	public String getPackageId() {
		return packageId;
	}

	public String getCover() {
		return cover;
	}

	public int getIsFree() {
		return isFree;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}
}
