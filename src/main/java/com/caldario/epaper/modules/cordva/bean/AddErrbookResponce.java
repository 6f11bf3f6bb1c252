package com.caldario.epaper.modules.cordva.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * An error-book entry as the server stores it: the question version and where it came from.
 */
public class AddErrbookResponce extends BaseBean {
	private String brandId;
	private String doWorkId;
	private String typeId;
	private String packageId;
	private String cId;
	private String moduleId;
	private String versionId;
	private String resourceName;
	private String subjectId;

	public String getVersionId() {
		return versionId;
	}
}
