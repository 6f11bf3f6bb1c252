/*
 * Starts one video download and shows its progress in a single-row list. init registers an
 * observer on the shared DownloadCenter and starts the download at once when the intent carries
 * both "uuid" and "vuid". Observer callbacks refresh the row. Only progress callbacks for this
 * screen's pair of ids replace the shown snapshot, and success for that pair ends the screen with
 * RESULT_OK. The row's button pauses, resumes or retries by download state, and onDestroy
 * unregisters the observer.
 */
package com.caldario.epaper.modules.cordva;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldario.epaper.R;
import com.caldario.mobilelib.ui.BaseActivity;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;

import java.util.List;

public class VideoDownloadActivity extends BaseActivity {

	String TAG = "VideoDownloadActivity";
	private Context mContext;
	private ListView mListView;
	private VideoDownloadAdapter mAdapter;
	private DownloadCenter mDownloadCenter;
	/**
	 * Ids from the intent that pick this screen's download out of all the centre reports; when
	 * null, no callback ever matches.
	 */
	private String downloadUid;
	private String downloadVid;

	
	@Override
	protected int setView() {
		return R.layout.activity_video_download;
	}

	@Override
	protected void findViews() {
		mListView = (ListView) findViewById(R.id.list_view);
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void init() {
		mContext = this;
		Intent intent = getIntent();
		mDownloadCenter = DownloadCenter.getInstances(getApplicationContext());
		mDownloadCenter.registerDownloadObserver(observer);
		// The adapter starts with null info, so the list stays empty until the first matching
		// progress callback.
		mAdapter = new VideoDownloadAdapter(mLeDownloadInfo);
		mListView.setAdapter(mAdapter);
		setTitleText("视频下载");
		
		//直接开始下载
		if(intent!= null)
		{
			downloadUid = intent.getStringExtra("uuid");
			downloadVid = intent.getStringExtra("vuid");
			// With either id missing nothing starts, but the observer stays registered.
			if(downloadUid != null && downloadVid != null) {
				downloadClick(downloadUid, downloadVid);
			}
		}

	}

	@Override
	protected void loadData() {

	}

	/**
	 * Progress for this download comes back through the observer registered in init.
	 */
	private void downloadClick(String vuuid, String videoId) {
		DownloadCenter.getInstances(getApplicationContext()).downloadVideo("", vuuid, videoId);
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens before init set the centre.
        if (mDownloadCenter != null) {
            mDownloadCenter.unregisterDownloadObserver(observer);
        }
    }

	/**
	 * Latest progress snapshot for this screen's video; notifyData does nothing while it is null.
	 */
	LeDownloadInfo mLeDownloadInfo;

	private LeDownloadObserver observer = new LeDownloadObserver() {


		@Override
		public void onDownloadWait(LeDownloadInfo downloadInfo) {

		}

		@Override
		public void onGetVideoInfoRate(LeDownloadInfo downloadInfo, List<String> list) {

		}

		@Override
		public void onDownloadSuccess(LeDownloadInfo info) {
			Log.e(TAG, "onDownloadSuccess" + info.getFileName());
			// The row is redrawn before the id check, so another video's success still redraws the
			// last snapshot.
			notifyData();
			// The centre is shared: only this screen's own video ends it.
			if (!info.getUu().equals(downloadUid) || !info.getVu().equals(downloadVid)) {
				return;
			}
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void onDownloadStop(LeDownloadInfo info) {
			Log.e(TAG, "onDownloadStop" + info.getFileName());
			notifyData();
		}

		@Override
		public void onDownloadStart(LeDownloadInfo info) {
			Log.e(TAG, "onDownloadStart" + info.getFileName());
			notifyData();
		}

		@Override
		public void onDownloadProgress(LeDownloadInfo info) {
			Log.e(TAG, "onDownloadProgress" + info.getFileName() + ",progress:" + info.getProgress());
			// Only progress callbacks of this screen's own video replace the shown info. The other
			// callbacks redraw the last progress snapshot, and do nothing until a first progress
			// callback has arrived.
			if (info.getUu().equals(downloadUid) && info.getVu().equals(downloadVid)) {
				mLeDownloadInfo = info;
			}
			notifyData();
		}

		@Override
		public void onDownloadInit(LeDownloadInfo info, String uId) {
			notifyData();
		}

		@Override
		public void onDownloadFailed(LeDownloadInfo info, String uId) {
			// The toast shows only the uId string passed with the failure.
			Toast.makeText(VideoDownloadActivity.this, "" + uId, Toast.LENGTH_SHORT).show();
			notifyData();
		}

		@Override
		public void onDownloadCancel(LeDownloadInfo downloadInfo) {
			notifyData();
		}
	};

	/**
	 * 更新数据
	 */
	final void notifyData() {
		if (mAdapter != null && null != mLeDownloadInfo) {
			mAdapter.setData(mLeDownloadInfo);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 根据下载状态暂停、恢复或重试下载
	 */
	private void pauseClick(LeDownloadInfo info) {
		
		// State 1 stops, 2 resumes, 4 and 6 retry, 3 does nothing and 7 shows a toast; any other
		// value does nothing.
		if (info.getDownloadState() == 1) {
			mDownloadCenter.stopDownload(info);
		} else if (info.getDownloadState() == 2) {
			mDownloadCenter.resumeDownload(info);
		} else if (info.getDownloadState() == 4) {
			mDownloadCenter.retryDownload(info);
		} else if (info.getDownloadState() == 3) {
			//success ... do nothing
		} else if (info.getDownloadState() == 6) {
			mDownloadCenter.retryDownload(info);
		} else if (info.getDownloadState() == 7) {
			Toast.makeText(getApplicationContext(), "No Authorization.", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Adapter over at most one download: getCount is 1 when info is set and 0 otherwise, and every
	 * position returns that same info.
	 */
	class VideoDownloadAdapter extends BaseAdapter {
		private LeDownloadInfo leDownloadInfo;

		public VideoDownloadAdapter(LeDownloadInfo leDownloadInfo) {
			this.leDownloadInfo = leDownloadInfo;
		}

		public void setData(LeDownloadInfo leDownloadInfo) {
			this.leDownloadInfo = leDownloadInfo;
		}

		@Override
		public int getCount() {
			return leDownloadInfo == null ? 0 : 1;
		}

		@Override
		public Object getItem(int position) {
			return leDownloadInfo;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row instead of reusing convertView, so the button is bound
			// to the info current at this draw.
			View v = View.inflate(VideoDownloadActivity.this, R.layout.list_item_video_download, null);

			if (leDownloadInfo != null) {
				TextView tx_video_name = (TextView) v.findViewById(R.id.tx_video_name);
				tx_video_name.setText(leDownloadInfo.getFileName());

				View handle_download_itme = v.findViewById(R.id.handle_download_itme);
				TextView progress_value = (TextView) v.findViewById(R.id.progress_value);

				ProgressBar progressBar1 = (ProgressBar) v.findViewById(R.id.progressBar1);
				// Length and progress are cast to int for the bar, and the percent is computed in
				// float. For example, 25 of 200 gives 12.5, shown as "12%", and a length of 0
				// shows "0%".
				progressBar1.setMax((int) leDownloadInfo.getFileLength());
				progressBar1.setProgress((int) leDownloadInfo.getProgress());
				progress_value.setText(String.valueOf((int) (leDownloadInfo.getFileLength()>0 ? ((float) leDownloadInfo.getProgress() / (float) leDownloadInfo.getFileLength() * 100) : 0)) + "%");
				Button pause_resume_btn = (Button) v.findViewById(R.id.pause_resume_btn);
				pause_resume_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						pauseClick(leDownloadInfo);
					}
				});
				// State 3 hides the control area, so a finished download shows no button.
				if (leDownloadInfo.getDownloadState() == 3) {
					handle_download_itme.setVisibility(View.GONE);
				} else {
					handle_download_itme.setVisibility(View.VISIBLE);
				}
			}
			return v;
		}

	}

}
