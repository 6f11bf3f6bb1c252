package com.caldario.epaper.modules.me.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * A service the user has opened.
 */
public class ServiceDetail extends BaseBean {
	private int serviceId;
	private String serviceName;
	private int serviceType;

	public int getServiceType() {
		return serviceType;
	}
}
