/*
 * Holds the user's id and name with getters only; BaseApplication.getUserInfo reads it back from
 * CWSys.
 */
package com.caldario.mobilelib.bean;

/**
 * The logged-in user, stored serialized by BaseApplication.
 */
public class UserInfoBase extends BaseBean {
	/**
	 * Changing this makes copies that are already stored unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private long userId;
	private String realName;

	public UserInfoBase(long userId, String realName) {
		this.userId = userId;
		this.realName = realName;
	}

	public long getUserId() {
		return userId;
	}

	public String getRealName() {
		return realName;
	}
}
