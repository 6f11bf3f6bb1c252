// A stand-in for the video-cloud SDK: what DownloadCenter tells its registered observers, on the main thread.
package com.lecloud.sdk.download.observer;

import com.lecloud.sdk.download.info.LeDownloadInfo;

import java.util.List;

public interface LeDownloadObserver {
	void onDownloadInit(LeDownloadInfo info, String uId);

	void onDownloadWait(LeDownloadInfo info);

	void onDownloadStart(LeDownloadInfo info);

	void onDownloadProgress(LeDownloadInfo info);

	void onDownloadStop(LeDownloadInfo info);

	void onDownloadSuccess(LeDownloadInfo info);

	void onDownloadFailed(LeDownloadInfo info, String uId);

	void onDownloadCancel(LeDownloadInfo info);

	void onGetVideoInfoRate(LeDownloadInfo info, List<String> list);
}
