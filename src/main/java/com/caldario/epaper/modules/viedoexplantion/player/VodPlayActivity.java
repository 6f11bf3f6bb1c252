/*
 * Plays one on-demand video and returns a mastery choice to the screen that launched it. init
 * reads the INTENT_FLAG_OBJ bundle and places the player in a 16:9 container. It then either plays
 * a local file found through the download center or shows a tip offering a download first; the
 * download screen reports back on request code 1009. Player events arrive through
 * VideoStateListener: 208 starts playback, and 210 adds the grasp buttons when btnMode is 0. Back
 * presses and grasp choices both set a result and finish.
 */
package com.caldario.epaper.modules.viedoexplantion.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.viedoexplantion.launcher.VideoLayoutHelper;
import com.caldario.libs.utils.CWLog;
import com.caldario.mobilelib.listener.GoBackListener;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.widget.HintDialog;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

import java.io.File;
import java.util.List;

public class VodPlayActivity extends BaseActivity {

	private BaseMediaDataVideoView skinVideoView;
	private IMediaDataVideoView videoView;
	private static final String TAG = "ListenSpeakVideoActivity";
	private Bundle extras;
	String vuid;
	private String uuid;
	private DownloadCenter downloadCenter;
	private List<LeDownloadInfo> downloadedInfo;
	private String videoPath;
	String callbackId;
	private RelativeLayout videoContainer;
	GraspChoiceView graspChoiceView;
	private VideoViewListener videoViewListener = new VideoStateListener(this);

	/**
	 * Stays -1 when the intent carries no INTENT_FLAG_BTN; only the value 0 makes the grasp
	 * buttons appear.
	 */
	private int btnMode = -1;
	GoBackListener goBackListener = new VodGoBackListener(this);

	@Override
	protected int setView() {
		return R.layout.activity_vod_play;
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		setGoBackListener(goBackListener);
		if (intent != null) {
			extras = intent.getBundleExtra("INTENT_FLAG_OBJ");
			// callbackId stays null when the bundle is missing, and it is echoed back unchanged on
			// every result.
			callbackId = extras == null ? null : extras.getString("INTENT_FLAG_ID");

			// Without the bundle nothing is set up and videoView stays null, so the lifecycle
			// forwards below skip the player.
			if (extras == null) {
				Toast.makeText(this, "no data", Toast.LENGTH_LONG).show();
			} else {
				CWLog.d(TAG, "###### mBundle.getString(PlayerParams.KEY_PLAY_VUID)#######"
						+ extras.getString("vuid"));
				CWLog.d(TAG, "###### mBundle.getString(PlayerParams.KEY_PLAY_UUID)#######"
						+ extras.getString("uuid"));
				vuid = extras.getString("vuid");
				uuid = extras.getString("uuid");

				 skinVideoView= new com.lecloud.skin.videoview.a.a_2(VodPlayActivity.this);
				
				videoView =skinVideoView;
				videoView.setVideoViewListener(videoViewListener);
				videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);
				btnMode = intent.getIntExtra("INTENT_FLAG_BTN", -1);

				videoContainer.addView(
						(View) videoView,
						VideoLayoutHelper.getLayoutParams(VodPlayActivity.this, 16, 9));
				// isDownloaded also fills videoPath, which applyDataSource then prefers over
				// streaming from the bundle.
				if (!isDownloaded()) {
					// When the video is not downloaded, the right title button opens the download
					// screen, and a tip dialog lets the user download first or cancel and play at
					// once.
					setRightBtnBG(R.drawable.icon_downing);
					setRightBtnEnable(true);
					setRightBtnListener(new ReturnClickListener(this));
					showDownloadTip(this, "\u4eb2\uff0c\u4e0b\u8f7d\u5b8c\u6210\u518d\u89c2\u770b\u66f4\u6d41\u7545\u54e6\uff01");
				} else {
					applyDataSource();
				}
			}
		}
	}
 

	@Override
	protected void initEvent() {
	}
 

	@Override
	protected void loadData() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with code 1009 is handled. The button is hidden and playback starts
		// only if a matching file now exists; otherwise the screen stays as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 1009:
				if (isDownloaded()) {
					hideRightBtn();
					applyDataSource();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 判断是否下载,并给设置播放路径
	 */
	private boolean isDownloaded() {
		// Scans the download records for one whose uu and vu end with this uuid and vuid and whose
		// file exists; the first match sets videoPath. A database error or a NullPointerException
		// during the scan counts as not downloaded.
		try {
			downloadCenter = DownloadCenter.getInstances(getApplicationContext());
			downloadedInfo = downloadCenter.getDownloadInfoList();
			if (downloadedInfo != null && downloadedInfo.size() > 0) {
				try {
					for (int i = 0; i < downloadedInfo.size(); i++) {
						LeDownloadInfo info = downloadedInfo.get(i);
						if (info == null) {
							continue;
						}
						// endsWith also matches a stored id with extra leading characters; for
						// example, stored "xabc" matches vuid "abc".
						if (info.getUu().endsWith(uuid)
								&& info.getVu().endsWith(vuid)) {
							File file = new File(info.getFileSavePath());
							if (file.exists()) {
								videoPath = info.getFileSavePath();
								return true;
							}
						}
					}

				} catch (NullPointerException e) {
					return false;
				}
			}
		} catch (SQLiteException e) {
			return false;
		}
		return false;
	}


	@Override
	protected void onResume() {
		super.onResume();
		if (videoView != null) {
			videoView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null) {
			videoView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoView != null) {
			videoView.onDestroy();
		}
	}

	@Override
	public void onBackPressed() {
		// Back is routed through goBackListener without calling super, so the state-0 result is
		// set before the activity finishes.
		goBackListener.goBack();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (videoView != null) {
			videoView.onConfigurationChanged(newConfig);
		}
	}


	void handleStateChange(final int what, final Bundle bundle) {
		// Called for every player event; only 208 and 210 are acted on, and any other value falls
		// through to default.
		switch (what) {

		case 208:
			if (videoView != null) {
				videoView.onStart();
			}
			break;

		//=========    处理选择是否掌握
		case 210:
			// Each 210 event builds a new GraspChoiceView, pinned to the bottom-right corner of
			// the video container.
			graspChoiceView = new GraspChoiceView(VodPlayActivity.this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

			graspChoiceView.setListener(new GraspStateSelectListener(this));
			
			// The view is added only for btnMode 0; in other modes it is created with a listener
			// but never attached, so the visibility callbacks registered next change nothing on
			// screen.
			if(btnMode == 0 ){
				videoContainer.addView(graspChoiceView, params);
			}
			
			// 播放试图监听
			((com.lecloud.skin.videoview.a.a_2) skinVideoView)
					.a(new ControlsVisibilityListener(this));

			break;

		default:
			break;
		}
	}


	final void onPlayerStateUpdated(int state, Bundle bundle) {
	}

	final void onPlayerStateChanged(int state, Bundle bundle) {
	}

	public void showDownloadTip(Activity activity, String msg) {
		HintDialog hintDialog = new HintDialog(activity);
		hintDialog.setMessage(msg);
		hintDialog
				.setNegativeButton(android.R.string.cancel, new CancelDialogListener(this))
				.setPositiveButton(android.R.string.ok, new ExitConfirmListener(this))
				.show();
	}

	final void applyDataSource() {
		// A local file path takes priority; otherwise the bundle holding uuid and vuid goes to the
		// player. This needs videoView, which init creates before any path that calls this method.
		if (!TextUtils.isEmpty(videoPath)) {
			videoView.setDataSource(videoPath);
		} else {
			videoView.setDataSource(extras);
		}
	}

}
