/*
 * Tests the online-answer result screen opened through LaunchHelper.startOnlineAnswerResult
 * against a local AppServer. It covers how time and score show for each type, how a submit stores
 * answers through AnswerRepository and posts the work, and joining a class first when none is set.
 * setUp saves user 7 as the shared user info before any screen opens. Results that arrive from
 * background work are awaited by idling the main looper between short sleeps, and poll repeats a
 * read until its callback gives a value.
 */
package com.caldario.epaper.modules.cordva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.caldario.epaper.R;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.cordva.dao.CordvaDao;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.TempWorkAnswers;
import com.caldario.epaper.modules.epaper.repository.AnswerRepository;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.me.bean.MyWork;
import com.caldario.epaper.modules.me.ui.AddClassActivity;
import com.caldario.epaper.modules.me.ui.WorkDetailActivity;
import com.caldario.epaper.modules.viedoexplantion.launcher.LaunchHelper;
import com.caldario.epaper.util.BaseAction;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.libs.utils.CWSys;
import com.caldario.mobilelib.application.BaseApplication;
import com.caldario.mobilelib.bean.UserInfoBase;
import com.caldario.mobilelib.callback.BaseCallBack;
import com.caldario.server.AppServer;
import com.google.gson.Gson;

import java.net.URI;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
	/**
	 * Two items whose scores sum to 5.5, the score shown and submitted when the passed score is
	 * "0".
	 */
	private static final String ITEMS = "[{\"score\":2.5},{\"score\":3}]";
	private AppServer server;
	private final Gson gson = new Gson();

	@Before
	public void setUp() throws Exception {
		server = AppServer.start(URI.create(BaseAction.HOST).getPort());
		CWSys.setSharedSerializable(BaseApplication.SHARE_KEY_USER_INFO, new UserInfoBase(7, "小明"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Uses work id w1 and 125 seconds of work time.
	 */
	private VideoExplainOnlineAnswerResultActivity open(int type, String json, String score) {
		return open("w1", 125, type, json, score);
	}

	private VideoExplainOnlineAnswerResultActivity open(String workId, int time, int type, String json, String score) {
		Activity src = Robolectric.buildActivity(Activity.class).setup().get();
		// Request 1007 is the one the web-view screen uses for this screen; module 123 and cId c1
		// come with the work.
		LaunchHelper.startOnlineAnswerResult(R.string.go_back, src, 1007, type, workId,
				gson.fromJson("{\"packageId\":\"p1\"}", DownloadInfo.class),
				gson.fromJson("{\"moduleInfo\":{\"moduleId\":123,\"cId\":\"c1\"}}", Module.class), 0, null, json,
				time, score);
		Intent i = shadowOf(src).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(VideoExplainOnlineAnswerResultActivity.class, i).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The 50 ms sleep gives background threads time to post their results before the next idle.
	 */
	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(50);
	}

	/**
	 * Lets poll issue the same read again with a fresh callback.
	 */
	private interface Call {
		void run(BaseCallBack cb);
	}

	/** Repeats the call until it succeeds (the submit is stored asynchronously); its result. */
	private static Object poll(Call call) throws InterruptedException {
		final Object[] got = new Object[1];
		// Up to 40 attempts, each idling at most 5 times (about 250 ms), so roughly 10 s in all;
		// returns null if no success came.
		for (int i = 0; i < 40 && got[0] == null; i++) {
			call.run(new BaseCallBack() {
				@Override
				public void success(Object result) {
					got[0] = result;
				}
			});
			for (int j = 0; j < 5 && got[0] == null; j++)
				idle();
		}
		return got[0];
	}

	/**
	 * Answers stored under the given do-work id; the 1 is passed through as the repository
	 * expects.
	 */
	private static List<?> storedAnswers(final String doWorkId) throws InterruptedException {
		return (List<?>) poll(new Call() {
			public void run(BaseCallBack cb) {
				AnswerRepository.getInstance().getAnswers(doWorkId, 1, cb);
			}
		});
	}

	@Test
	public void showsTimeAndScoreByType() {
		VideoExplainOnlineAnswerResultActivity a = open(1, ITEMS, "85");
		// 125 seconds show as 2 minutes and 05 seconds, with the seconds padded to two digits.
		assertEquals("用时：2分05秒", text(a, R.id.show_total_time));
		assertEquals("85分", text(a, R.id.ls_result_score));
		// A passed score of "0" makes the screen show the item sum, 2.5 + 3 = 5.5.
		assertEquals("5.5分", text(open(1, ITEMS, "0"), R.id.ls_result_score));
		// mastered 1 of 3 counted items (status 2 counts as not mastered)
		String mastery = "[{\"masteredStatus\":1},{\"masteredStatus\":2},{\"masteredStatus\":0}]";
		// Type 0 shows mastery: 1 of 3 items mastered, so 33.0%.
		assertEquals("33.0%", text(open(0, mastery, null), R.id.ls_result_score));
	}

	@Test
	public void submitWithDefaultClassStoresWorkAndLooksAtDetail() throws Exception {
		EApplication app = (EApplication) BaseApplication.getInstance();
		// With a default class set, submit posts at once without asking to join one.
		app.setDefaultClazz(gson.fromJson("{\"classId\":101}", Clazz.class));
		open("w1", 60, 1, ITEMS, "85").findViewById(R.id.submit_btn).performClick();
		// Waits for the first submit's answers under do-work id "1", so the second submit's are
		// looked up under "2".
		storedAnswers("1");
		// a passed score of 0 shows, and so submits, the items' sum
		VideoExplainOnlineAnswerResultActivity a = open("w2", 125, 1, ITEMS, "0");
		a.findViewById(R.id.submit_btn).performClick();
		List<?> answers = storedAnswers("2");
		assertEquals(2, answers.size());
		// The second stored answer keeps the second item's score of 3.
		assertEquals(3f, ((TempWorkAnswers) answers.get(1)).getScore(), 0f);

		// the success dialog shows once the server has answered
		for (int i = 0; i < 100 && !a.mDialog.isShowing(); i++)
			idle();
		// The neutral button finishes the screen with RESULT_OK and starts WorkDetailActivity for
		// the work.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
		WorkDetailActivity d = Robolectric.buildActivity(WorkDetailActivity.class, detail).setup().get();
		for (int i = 0; i < 100 && text(d, R.id.work_detail_text).isEmpty(); i++)
			idle();
		String shown = text(d, R.id.work_detail_text);
		// The detail must show work w2, 125 seconds, score 5.5 and class 101 as a string.
		assertTrue(shown, shown.contains("\"workId\": \"w2\"") && shown.contains("\"workLong\": 125")
				&& shown.contains("\"actualScore\": 5.5") && shown.contains("\"classId\": \"101\""));
	}

	@Test
	public void failedSubmitShowsErrorToast() throws Exception {
		((EApplication) BaseApplication.getInstance()).setDefaultClazz(gson.fromJson("{\"classId\":101}", Clazz.class));
		// With the server stopped the submit fails: an error toast shows and no success dialog is
		// created.
		server.stop();
		open(1, ITEMS, "90").findViewById(R.id.submit_btn).performClick();
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++)
			idle();
		assertEquals("作业提交失败", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertNull("no success dialog", ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void withoutClassJoinsOneThenSubmits() throws Exception {
		VideoExplainOnlineAnswerResultActivity a = open(1, ITEMS, "90");
		a.findViewById(R.id.submit_btn).performClick();
		// With no default class, submit asks to join one; the positive button starts
		// AddClassActivity for request 1010.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		IntentForResult join = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(1010, join.requestCode);
		AddClassActivity add = Robolectric.buildActivity(AddClassActivity.class, join.intent).setup().get();
		EditText id = (EditText) add.findViewById(R.id.add_class_id);

		// The server rejects class 999, so a failure toast shows and the screen stays open; 102 is
		// then accepted.
		id.setText("999");
		add.findViewById(R.id.add_class_btn).performClick();
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++)
			idle();
		assertEquals("加入班级失败", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertFalse(add.isFinishing());

		id.setText("102");
		add.findViewById(R.id.add_class_btn).performClick();
		for (int i = 0; i < 100 && !add.isFinishing(); i++)
			idle();
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		EApplication app = (EApplication) BaseApplication.getInstance();
		app.setDefaultClazz(null); // read back from where it was saved
		assertEquals(102, app.getDefaultClazz().getClassId());

		// Delivering the join result makes the result screen submit; the work detail for w1 is
		// polled until the server has it, with class 102 and score 90.
		shadowOf(a).receiveResult(join.intent, Activity.RESULT_OK, null);
		MyWork work = (MyWork) poll(new Call() {
			public void run(BaseCallBack cb) {
				CordvaDao.getInstance().getUserWorkDetail("w1", cb);
			}
		});
		assertEquals("102", work.getAnswer().getClassId());
		assertEquals(90f, work.getAnswer().getActualScore(), 0f);
	}
}
