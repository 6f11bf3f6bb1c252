package com.caldario.epaper.modules.epaper.bean;

import java.io.Serializable;

/**
 * One resource of a module; resourceFile is its JSON file inside the resource directory.
 */
public class ModuleContent implements Serializable {
	private static final long serialVersionUID = 1L;

	private String resourceFile;

	public String getResourceFile() {
		return resourceFile;
	}
}
