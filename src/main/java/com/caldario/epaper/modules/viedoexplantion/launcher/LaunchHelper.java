/*
 * Starts the video explanation screens. Each method builds an Intent through the inherited
 * buildIntent from a title resource, the source activity and the target class, then fills extras
 * under fixed string keys. The receiving activities read those same keys, so both sides must stay
 * in step. The web test page is started without a result, while the result, playback and download
 * screens use startActivityForResult, so the caller's onActivityResult gets their outcome under
 * the given request code.
 */
package com.caldario.epaper.modules.viedoexplantion.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caldario.epaper.modules.cordva.CordovaWebViewTestActivity;
import com.caldario.epaper.modules.cordva.VideoDownloadActivity;
import com.caldario.epaper.modules.cordva.VideoExplainOnlineAnswerResultActivity;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.ui.ListenSpeakVideoActivity;
import com.caldario.epaper.modules.viedoexplantion.player.VodPlayActivity;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.mobilelib.jump.BaseJumpManager;

/**
 * 视频讲解相关页面跳转
 */

public class LaunchHelper extends BaseJumpManager {

	/**
	 * Opens the web test page with work, download, module and answer data; because it uses
	 * startActivity, the source gets no onActivityResult call for it.
	 */
	public static void startCordovaWebView(int titleId, Activity srcActivity,
			int recommendType, String workId, DownloadInfo downloadInfo,
			Module module, int position, Answer answer, String doWorkId,
			String teacherComment, String serviceTitle, int pageSource) {
		Intent destIntent = buildIntent(titleId, srcActivity,
				CordovaWebViewTestActivity.class);
		destIntent.putExtra("INTENT_FLAG_TYPE", recommendType);
		destIntent.putExtra("INTENT_FLAG_WORK_ID", workId);
		destIntent.putExtra("INTENT_FLAG_DOWNLOAD_INFO", downloadInfo);
		destIntent.putExtra("INTENT_FLAG_OBJ", module);
		destIntent.putExtra("INTENT_FLAG_POSITION", position);
		destIntent.putExtra("INTENT_FLAG_DO_WORK_ID", doWorkId);
		destIntent.putExtra("INTENT_FLAG_ANSWER", answer);
		destIntent.putExtra("INTENT_FLAG_TEACHER_COMMENT", teacherComment);
		destIntent.putExtra("INTENT_FLAG_SERVICE_TITLE", serviceTitle);
		destIntent.putExtra("INTENT_FLAG_H5_PAGE_TYPE_SOURCE", pageSource);
		srcActivity.startActivity(destIntent);
	}


	/**
	 * Opens the online answer result page; jsonSource travels under INTENT_FLAG_STR, and workscore
	 * is a String extra, so the reader must use getStringExtra.
	 */
	public static void startOnlineAnswerResult(int titleId, Activity src,
			int requestCode, int type, String workId,
			DownloadInfo downInfo,
			Module module, int position, String doWorkId, String jsonSource,
			int workTime, String workscore) {
		Intent i = buildIntent(titleId, src,
				VideoExplainOnlineAnswerResultActivity.class);
		i.putExtra("INTENT_FLAG_TYPE", type);
		i.putExtra("INTENT_FLAG_WORK_ID", workId);
		i.putExtra("INTENT_FLAG_DOWNLOAD_INFO", downInfo);
		i.putExtra("INTENT_FLAG_OBJ", module);
		i.putExtra("INTENT_FLAG_POSITION", position);
		i.putExtra("INTENT_FLAG_DO_WORK_ID", doWorkId);
		i.putExtra("INTENT_FLAG_STR", jsonSource);
		i.putExtra("INTENT_FLAG_WORK_TIME", workTime);
		i.putExtra("INTENT_FLAG_WORK_SCORE", workscore);
		src.startActivityForResult(i, requestCode);
	}

	// 播放点播视频 解法状态
	public static void startVodPlay(
		   int requestCode,  String callbackId ,int titleId,Activity src,String uuid, String vuid, boolean isDownloaded, int btnMode 
	 ) {
		// uuid, vuid and the callback id are packed into one Bundle under INTENT_FLAG_OBJ, which
		// VodPlayActivity reads with getBundleExtra, while btnMode stays a top-level int extra.
		Intent i = buildIntent(titleId, src, VodPlayActivity.class);
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		b.putString("vuid", vuid);
		b.putString("INTENT_FLAG_ID", callbackId);
		i.putExtra("INTENT_FLAG_OBJ", b);
		i.putExtra("INTENT_FLAG_BTN", btnMode);
		src.startActivityForResult(i, requestCode);
	}


	// 播放点播视频
	public static void startListenSpeakVideo(int titleId, Activity src,
			int requestCode, String vuid, int playType, String path,
			String evaluateBody) {
		Intent i = buildIntent(titleId, src, ListenSpeakVideoActivity.class);
		Bundle b = new Bundle();
		b.putString("uuid", "YOUR_LECLOUD_UUID");
		b.putInt("KEY_PLAY_TYPE", playType);
		b.putString("vuid", vuid);
		// The recorder path and evaluation body are added only for play type 1; for other types
		// those keys are absent from the bundle.
		if (playType == 1) {
			b.putString("KEY_RECORDER_PATH", path);
			b.putString("KEY_EVALUATE_BOGY", evaluateBody);
		}
		i.putExtra("INTENT_FLAG_OBJ", b);
		src.startActivityForResult(i, requestCode);

	}

	// 下载视频
	public static void startVideoDownload(int titleId, Activity src,
			String vuid, int requestCode) {
		Intent i = buildIntent(titleId, src,
				VideoDownloadActivity.class);
		// Unlike the playback launchers, uuid and vuid are top-level extras here rather than being
		// wrapped in a Bundle.
		i.putExtra("uuid", "YOUR_LECLOUD_UUID");
		i.putExtra("vuid", vuid);
		src.startActivityForResult(i, requestCode);
	}
}
