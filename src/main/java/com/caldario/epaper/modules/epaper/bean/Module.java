package com.caldario.epaper.modules.epaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A module of a book package: its module info and its resources.
 */
public class Module implements Serializable {
	private static final long serialVersionUID = 1L;

	private ModuleInfo moduleInfo;
	private List<ModuleContent> resourceList;

	public ModuleInfo getModuleInfo() {
		return moduleInfo;
	}

	public List<ModuleContent> getResourceList() {
		return resourceList;
	}
}
