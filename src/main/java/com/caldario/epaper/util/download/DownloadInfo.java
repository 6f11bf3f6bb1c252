/*
 * Holds the id of a downloaded book package in serializable form, so it can be stored.
 */
package com.caldario.epaper.util.download;

import java.io.Serializable;

/**
 * A downloaded book package.
 */
public class DownloadInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String packageId;

	public String getPackageId() {
		return packageId;
	}
}
