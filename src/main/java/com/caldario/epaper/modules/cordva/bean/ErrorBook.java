/*
 * Holds one page of a user's error-book entries with its paging values pageIndex, pageSize and
 * pageCount, plus brand, user and subject; it has getters only, so nothing in this class sets its
 * values.
 */
package com.caldario.epaper.modules.cordva.bean;

import com.caldario.mobilelib.bean.BaseBean;

import java.util.List;

/**
 * One page of a user's error book as the server returns it.
 */
public class ErrorBook extends BaseBean {
	private String brandId;
	private String userId;
	private String subject;
	private int pageIndex;
	private int pageSize;
	private int pageCount;
	/**
	 * Null until filled from outside, since the field has no initializer.
	 */
	private List<AddErrbookResponce> errorBook;

	public String getBrandId() {
		return brandId;
	}

	public String getUserId() {
		return userId;
	}

	public String getSubject() {
		return subject;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public List<AddErrbookResponce> getErrorBook() {
		return errorBook;
	}
}
