/*
 * Tests VodPlayActivity and ListenSpeakVideoActivity, each started from a host activity through
 * LaunchHelper and built from the captured intent. The player first shows a dialog: negative
 * streams by vuid, positive starts VideoDownloadActivity for request 1009, and after that download
 * it plays the local file. The player ends with RESULT_OK, a KEY_MASTER_STATE and the caller's id
 * q7 in INTENT_FLAG_ID, the reply the web view's OpenVideo reads.
 */
package com.caldario.epaper.modules.viedoexplantion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.cordva.VideoDownloadActivity;
import com.caldario.epaper.modules.epaper.ui.ListenSpeakVideoActivity;
import com.caldario.epaper.modules.viedoexplantion.launcher.LaunchHelper;
import com.caldario.epaper.modules.viedoexplantion.player.VodPlayActivity;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
	private Activity host;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private ShadowActivity.IntentForResult next() {
		return shadowOf(host).getNextStartedActivityForResult();
	}

	/** Opens the player as the page's OpenVideo does (request 11, caller's id q7). */
	private VodPlayActivity openPlayer(int btnMode) {
		// Request 11, caller's id q7, vuid v1 and the button mode are passed as the web view
		// passes them.
		LaunchHelper.startVodPlay(11, "q7", R.string.go_back, host, "YOUR_LECLOUD_UUID", "v1", true, btnMode);
		ShadowActivity.IntentForResult started = next();
		assertEquals(11, started.requestCode);
		return Robolectric.buildActivity(VodPlayActivity.class, started.intent).setup().get();
	}

	private static BaseMediaDataVideoView player(Activity a) {
		// The video view is the first child the screen adds to videoContainer.
		return (BaseMediaDataVideoView) ((ViewGroup) a.findViewById(R.id.videoContainer)).getChildAt(0);
	}

	private static void click(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Checks the reply a caller gets: finishing, RESULT_OK, the given state and the caller's id
	 * returned.
	 */
	private static void assertResult(Activity a, int state) {
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(state, shadowOf(a).getResultIntent().getIntExtra("KEY_MASTER_STATE", -1));
		assertEquals("q7", shadowOf(a).getResultIntent().getStringExtra("INTENT_FLAG_ID"));
	}

	@Test
	public void cancelStreamsAndGraspChoiceEndsScreen() {
		VodPlayActivity vod = openPlayer(0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click(DialogInterface.BUTTON_NEGATIVE);
		BaseMediaDataVideoView view = player(vod);
		// When streaming, the data source is a Bundle that carries the vuid.
		assertEquals("v1", ((Bundle) view.getDataSource()).getString("vuid"));
		assertTrue(view.isPlaying());

		// Idling for the video's DURATION ends playback; in button mode 0 the grasp button then
		// shows, and pressing it replies with state 1.
		ShadowLooper.idleMainLooper(BaseMediaDataVideoView.DURATION, TimeUnit.MILLISECONDS);
		assertFalse(view.isPlaying());
		View grasp = vod.findViewById(R.id.video_grasp_btn);
		assertTrue(grasp.isShown());
		grasp.performClick();
		assertResult(vod, 1);
	}

	@Test
	public void downloadThenPlaysLocalFile() {
		// Another video of the shared download centre loads alongside, and ends first.
		DownloadCenter.getInstances(host).downloadVideo("", "YOUR_LECLOUD_UUID", "v0");
		VodPlayActivity vod = openPlayer(1);
		click(DialogInterface.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult started = next();
		assertEquals(1009, started.requestCode);
		VideoDownloadActivity dl = Robolectric.buildActivity(VideoDownloadActivity.class, started.intent).setup().get();

		// After 1.2 s the download is at 50%; paused for 3 s it stays at 50% with the screen open;
		// resumed for 2 s it completes and the screen finishes with RESULT_OK.
		ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
		ListView list = (ListView) dl.findViewById(R.id.list_view);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("v1.mp4", ((TextView) row.findViewById(R.id.tx_video_name)).getText().toString());
		assertEquals("50%", ((TextView) row.findViewById(R.id.progress_value)).getText().toString());
		row.findViewById(R.id.pause_resume_btn).performClick();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		row = list.getAdapter().getView(0, null, list);
		assertEquals("50%", ((TextView) row.findViewById(R.id.progress_value)).getText().toString());
		assertFalse(dl.isFinishing());
		row.findViewById(R.id.pause_resume_btn).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(dl.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dl).getResultCode());

		// On the download's result the player plays the file, with its data source a file path,
		// and hides the title bar's right button.
		shadowOf(vod).receiveResult(started.intent, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		BaseMediaDataVideoView view = player(vod);
		assertTrue(new File((String) view.getDataSource()).isFile());
		assertTrue(view.isPlaying());
		assertEquals(View.GONE, vod.findViewById(com.caldario.mobilelib.R.id.title_bar_right_btn).getVisibility());
		// Button mode 1: playback ends without grasp buttons.
		view.complete();
		assertNull(vod.findViewById(R.id.video_grasp_btn));

		// A second start plays the downloaded file at once.
		ShadowDialog.reset();
		VodPlayActivity again = openPlayer(1);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(view.getDataSource(), player(again).getDataSource());
	}

	@Test
	public void backReturnsStateZero() {
		VodPlayActivity vod = openPlayer(0);
		// Leaving with back replies with state 0.
		vod.onBackPressed();
		assertResult(vod, 0);
	}

	@Test
	public void withoutBundleOnlyToasts() {
		LaunchHelper.startVodPlay(11, "q7", R.string.go_back, host, "YOUR_LECLOUD_UUID", "v1", true, 0);
		Intent intent = next().intent;
		// Without the INTENT_FLAG_OBJ bundle the player only shows the "no data" toast: no dialog
		// and no video view.
		intent.removeExtra("INTENT_FLAG_OBJ");
		VodPlayActivity vod = Robolectric.buildActivity(VodPlayActivity.class, intent).setup().get();
		assertEquals("no data", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, ((ViewGroup) vod.findViewById(R.id.videoContainer)).getChildCount());
	}

	@Test
	public void listenSpeakPlaysItsBundle() {
		// The listen-speak screen plays its vuid at once, streaming from the Bundle source.
		LaunchHelper.startListenSpeakVideo(R.string.go_back, host, 3, "v2", 1, "/rec.amr", "body");
		Activity a = Robolectric.buildActivity(ListenSpeakVideoActivity.class, next().intent).setup().get();
		BaseMediaDataVideoView view = player(a);
		assertEquals("v2", ((Bundle) view.getDataSource()).getString("vuid"));
		assertTrue(view.isPlaying());
	}
}
