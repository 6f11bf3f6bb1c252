package com.caldario.epaper.modules.epaper.bean;

import java.io.Serializable;

/**
 * Which catalogue entry (cId) and which kind of module (moduleId) a Module is.
 */
public class ModuleInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cId;
	private int moduleId;

	public String getcId() {
		return cId;
	}

	public int getModuleId() {
		return moduleId;
	}
}
