// A stand-in for the video-cloud SDK's download centre: keeps the app's video downloads, each saved as
// files/lecloud/<uu>/<vu>.mp4. A "download" writes a small placeholder file in a few steps on the main
// looper (into <file>.part, renamed when complete) and tells the registered observers each step.
package com.lecloud.sdk.download.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadCenter {
	public static final int STEPS = 4;
	public static final int STEP_BYTES = 256;
	public static final long STEP_MS = 500;
	private static DownloadCenter instance;

	private final Context context;
	private final File dir;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<LeDownloadInfo> infos = new ArrayList<LeDownloadInfo>();
	private final List<LeDownloadObserver> observers = new ArrayList<LeDownloadObserver>();

	private DownloadCenter(Context context) {
		this.context = context;
		dir = new File(context.getFilesDir(), "lecloud");
		// Files completed before this start are kept downloads.
		File[] uus = dir.listFiles();
		for (int i = 0; uus != null && i < uus.length; i++) {
			File[] vus = uus[i].listFiles();
			for (int j = 0; vus != null && j < vus.length; j++) {
				String name = vus[j].getName();
				if (name.endsWith(".mp4")) {
					LeDownloadInfo info = add("", uus[i].getName(), name.substring(0, name.length() - 4));
					info.state = 3;
					info.progress = vus[j].length();
				}
			}
		}
	}

	/** One centre per application. */
	public static synchronized DownloadCenter getInstances(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new DownloadCenter(app);
		}
		return instance;
	}

	public List<LeDownloadInfo> getDownloadInfoList() {
		return infos;
	}

	public void registerDownloadObserver(LeDownloadObserver observer) {
		observers.add(observer);
	}

	public void unregisterDownloadObserver(LeDownloadObserver observer) {
		observers.remove(observer);
	}

	/** Starts the download of uu/vu; a known one is resumed, or reported again when done. */
	public void downloadVideo(String name, String uu, String vu) {
		for (LeDownloadInfo info : infos) {
			if (info.uu.equals(uu) && info.vu.equals(vu)) {
				if (info.state == 3) {
					tell(3, info, null);
				} else if (info.state != 1) {
					resumeDownload(info);
				}
				return;
			}
		}
		LeDownloadInfo info = add(name, uu, vu);
		tell(0, info, uu);
		resumeDownload(info);
	}

	public void stopDownload(LeDownloadInfo info) {
		handler.removeCallbacksAndMessages(info);
		info.state = 2;
		tell(2, info, null);
	}

	public void resumeDownload(LeDownloadInfo info) {
		info.state = 1;
		tell(1, info, null);
		step(info);
	}

	public void retryDownload(LeDownloadInfo info) {
		handler.removeCallbacksAndMessages(info);
		new File(info.fileSavePath + ".part").delete();
		info.progress = 0;
		resumeDownload(info);
	}

	private LeDownloadInfo add(String name, String uu, String vu) {
		LeDownloadInfo info = new LeDownloadInfo();
		info.uu = uu;
		info.vu = vu;
		info.fileName = TextUtils.isEmpty(name) ? vu + ".mp4" : name;
		info.fileSavePath = new File(new File(dir, uu), vu + ".mp4").getPath();
		// Every download is given the same length, STEPS * STEP_BYTES = 4 * 256 = 1024 bytes,
		// where the SDK reports the size of the video itself.
		info.fileLength = STEPS * STEP_BYTES;
		infos.add(info);
		return info;
	}

	private void step(final LeDownloadInfo info) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				File part = new File(info.fileSavePath + ".part");
				try {
					part.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(part, true);
					// Each step appends 256 zero bytes rather than video data, so four steps 500
					// ms apart finish a download in about two seconds.
					out.write(new byte[STEP_BYTES]);
					out.close();
					info.progress = part.length();
					if (info.progress >= info.fileLength
							&& !part.renameTo(new File(info.fileSavePath))) {
						throw new IOException("cannot save " + info.fileSavePath);
					}
				} catch (IOException e) {
					info.state = 4;
					tell(4, info, e.getMessage());
					return;
				}
				tell(-1, info, null);
				if (info.progress < info.fileLength) {
					step(info);
				} else {
					info.state = 3;
					tell(3, info, null);
				}
			}
		}, info, STEP_MS);
	}

	/** what: 0 init, -1 progress, else the state just entered; text: init's uu or the failure. */
	private void tell(int what, LeDownloadInfo info, String text) {
		for (LeDownloadObserver o : new ArrayList<LeDownloadObserver>(observers)) {
			switch (what) {
			case 0:
				o.onDownloadInit(info, text);
				break;
			case 1:
				o.onDownloadStart(info);
				break;
			case 2:
				o.onDownloadStop(info);
				break;
			case 3:
				o.onDownloadSuccess(info);
				break;
			case 4:
				o.onDownloadFailed(info, text);
				break;
			default:
				o.onDownloadProgress(info);
			}
		}
	}
}
