/*
 * Counterpart of ErrorBook with the same brand, user, subject and paging fields, but the page's
 * items are question beans in parts instead of raw entries; it has setters only, so callers fill
 * it field by field.
 */
package com.caldario.epaper.modules.cordva.bean;

import com.caldario.mobilelib.bean.BaseBean;

import java.util.List;

/**
 * An error-book page with its questions (each holding its entry), as sent to the page and cached.
 */
public class ErrorBookJson extends BaseBean {
	private String brandId;
	private String userId;
	private String subject;
	private int pageIndex;
	private int pageSize;
	private int pageCount;
	/**
	 * Stays null unless setParts is called, so a page built without it has no question list.
	 */
	private List<QusetionBean> parts;

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * pageIndex, pageSize and pageCount are stored as given; nothing here checks that they agree.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setParts(List<QusetionBean> parts) {
		this.parts = parts;
	}
}
