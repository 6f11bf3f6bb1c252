// A stand-in for the video-cloud SDK: one download kept by DownloadCenter, which sets its fields.
package com.lecloud.sdk.download.info;

public class LeDownloadInfo {
	/** 0 waiting, 1 downloading, 2 stopped, 3 done, 4 failed. */
	public int state;
	public long progress;
	public long fileLength;
	public String fileName;
	public String fileSavePath;
	public String uu;
	public String vu;

	public int getDownloadState() {
		return state;
	}

	public long getProgress() {
		return progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public String getUu() {
		return uu;
	}

	public String getVu() {
		return vu;
	}
}
