/*
 * Drives the Cordova web-view screen under Robolectric against a local AppServer. Each test opens
 * the screen with LaunchHelper's intent and fires the page-finished event by hand. It then acts as
 * the page by calling ActivityPlugin actions through the PluginManager bridge, and checks the last
 * JavaScript the screen evaluated or loaded. Type 2 opens the error book and type 1 a paper. setUp
 * sets user id 7, which seed, the cache read and the delete calls' brandId use as the user key;
 * seed stores entries through CordvaDao, and connectivity() lets tests go offline through the
 * ConnectivityManager shadow.
 */
package com.caldario.epaper.modules.cordva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.caldario.epaper.R;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.cordva.bean.ErrorBook;
import com.caldario.epaper.modules.cordva.dao.CordvaDao;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.viedoexplantion.launcher.LaunchHelper;
import com.caldario.epaper.modules.viedoexplantion.player.VodPlayActivity;
import com.caldario.epaper.util.BaseAction;
import com.caldario.epaper.util.CacheManager;
import com.caldario.epaper.util.PathHelper;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.mobilelib.callback.BaseCallBack;
import com.caldario.server.AppServer;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.cordova.PluginManager;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CordovaWebViewTestActivityTest {
	/**
	 * Started fresh for every test on the port of BaseAction.HOST, so the screen's requests reach
	 * it; some tests stop it early to make requests fail.
	 */
	AppServer server;
	ActivityController<CordovaWebViewTestActivity> controller;
	CordovaWebViewTestActivity activity;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start(URI.create(BaseAction.HOST).getPort());
		// Must match the "7" the tests pass as user to addErrorBook, readCache, selectErrorBook
		// and the delete calls, or their entries and cache would not be the screen's.
		EApplication.userId = 7;
	}

	@After
	public void tearDown() {
		// A test may leave a screen open; it is taken through pause, stop and destroy so its
		// lifecycle ends before the server goes away.
		if (controller != null)
			controller.pause().stop().destroy();
		server.stop();
	}

	/** Opens the screen with LaunchHelper's own intent and lets the page report it has loaded. */
	void open(int type, DownloadInfo info, Module module, String doWorkId) throws InterruptedException {
		open(type, info, module, doWorkId, null);
	}

	void open(int type, DownloadInfo info, Module module, String doWorkId, String teacherComment)
			throws InterruptedException {
		// A second open in one test replaces the screen, as when the paper test reopens with a
		// do-work id.
		if (controller != null)
			controller.pause().stop().destroy();
		// LaunchHelper needs a started activity to launch from; its intent is captured from that
		// activity's shadow instead of being run.
		Activity src = Robolectric.buildActivity(Activity.class).setup().get();
		LaunchHelper.startCordovaWebView(R.string.go_back, src, type, null, info, module, 0, null, doWorkId,
				teacherComment, "单元一", -1);
		// setup() runs create, start and resume, but no page loads under Robolectric, so
		// onPageFinished is called with the last loaded URL to stand in for the page.
		controller = Robolectric.buildActivity(CordovaWebViewTestActivity.class,
				shadowOf(src).getNextStartedActivityForResult().intent).setup();
		activity = controller.get();
		shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView,
				shadowOf(activity.webView).getLastLoadedUrl());
		// Advancing the main looper's clock by 3 s lets posted work run, and it is the open time
		// the Submit call later reports.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// The error book first sends the page its entries, before any call of the page's is answered.
		if (type == 2)
			awaitJs("javascript:setData(");
	}

	/** A call as the page's JavaScript makes it, through the bridge the engine gave the web view. */
	void call(String action, String callbackId, String args) {
		((PluginManager) shadowOf(activity.webView).getJavascriptInterface(PluginManager.BRIDGE_NAME))
				.exec("ActivityPlugin", action, callbackId, args);
	}

	/**
	 * The shadow keeps only the most recent statement, so each assert on js() sees just the latest
	 * call and earlier ones are overwritten.
	 */
	String js() {
		return shadowOf(activity.webView).getLastEvaluatedJavascript();
	}

	/** Runs the main looper until the page is sent a statement containing part (10 s at most). */
	String awaitJs(String part) throws InterruptedException {
		// 500 rounds of 20 ms give the 10 s bound; the looper is idled each round because results
		// of background requests are posted to the main thread.
		for (int i = 0; i < 500 && (js() == null || !js().contains(part)); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// The message carries the last statement, so a timeout shows what the page got instead.
		assertTrue("last sent: " + js(), js() != null && js().contains(part));
		return js();
	}

	/**
	 * Stores one error-book entry per version id for user 7 and waits up to 10 s until every
	 * success callback has run; if some never do it returns anyway, and the later asserts fail.
	 */
	void seed(String... versionIds) throws InterruptedException {
		// A one-element array lets the anonymous callback raise a count that the wait loop reads.
		final int[] added = { 0 };
		for (String versionId : versionIds)
			CordvaDao.getInstance().addErrorBook("7", "0", "2", "p1", "c1", "5", versionId, "第一单元", "1",
					new BaseCallBack() {
						@Override
						public void success(Object result) {
							added[0]++;
						}
					});
		for (int i = 0; i < 500 && added[0] < versionIds.length; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	ConnectivityManager connectivity() {
		return (ConnectivityManager) EApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Test
	public void errorBookSendsEntriesMergedWithQuestionsAndCachesThem() throws Exception {
		// The entries for v1001 and v1003 must reach the page merged with question text from the
		// server and with their unit name.
		seed("v1001", "v1003");
		open(2, null, null, null);
		String js = awaitJs("setData({");
		assertTrue(js, js.contains("\"version_id\":\"v1001\"") && js.contains("看图，写一句话。")
				&& js.contains("\"soure\":{") && js.contains("第一单元"));
		assertEquals("错题本", activity.getTitleText());
		// Reads back what the screen cached for user "7"; serialised by Gson it must equal the
		// setData argument exactly.
		final Object[] cached = { null };
		CacheManager.getInstance().readCache("7", new BaseCallBack() {
			@Override
			public void success(Object result) {
				cached[0] = result;
			}
		}, true);
		assertEquals(js, "javascript:setData(" + new Gson().toJson(cached[0]) + ")");
	}

	@Test
	public void offlineShowsNoNetworkViewAndRetryFetchesAgain() throws Exception {
		// Kept so the network can be restored for the retry.
		NetworkInfo online = connectivity().getActiveNetworkInfo();
		// With no active network the screen treats the device as offline and shows the no-network
		// view in place of the web view.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		open(2, null, null, null);
		assertEquals(View.VISIBLE, activity.no_net_work.getVisibility());
		assertEquals(View.GONE, activity.webView.getVisibility());
		// Restored before the click so the retry fetches online; the entry is seeded before the
		// click so the fetch has something to return.
		shadowOf(connectivity()).setActiveNetworkInfo(online);
		seed("v1003");
		activity.findViewById(R.id.try_again).performClick();
		awaitJs("看图，写一句话。");
		assertEquals(View.GONE, activity.no_net_work.getVisibility());
		assertEquals(View.VISIBLE, activity.webView.getVisibility());
	}

	/**
	 * The paper page gets the object literal from the resource file, without its assignment
	 * prefix, and later the saved answers too; back either asks the page to close or, at a deeper
	 * level, asks whether to give up.
	 */
	@Test
	public void paperPageSendsItsResourceThenTheSavedAnswersAndBackAsksToGiveUp() throws Exception {
		File resource = new File(PathHelper.getResourceJsonPath("u1.json"));
		resource.getParentFile().mkdirs();
		Files.write(resource.toPath(), "var paper = {\"items\":[1,2]};".getBytes(StandardCharsets.UTF_8));
		Gson gson = new Gson();
		DownloadInfo info = gson.fromJson("{\"packageId\":\"p1\"}", DownloadInfo.class);
		Module module = gson.fromJson(
				"{\"moduleInfo\":{\"cId\":\"c1\",\"moduleId\":5},\"resourceList\":[{\"resourceFile\":\"u1.json\"}]}",
				Module.class);
		open(1, info, module, null);
		assertEquals("javascript:callback({\"items\":[1,2]})", js());
		// Level 0: back hands closing to the page, with the unit name passed at launch.
		call("SetTitle", "t1", "[{\"level\":0}]");
		activity.onBackPressed();
		assertEquals("javascript:closeWin(\"单元一\")", js());
		// Level 1: back shows a confirm dialog, and its positive button finishes the screen.
		call("SetTitle", "t2", "[{\"level\":1}]");
		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());

		// Answers are posted straight to the server's submitWork endpoint as a form body; the
		// doWorkId it returns is used to reopen the paper.
		HttpURLConnection submit = (HttpURLConnection) new URL(BaseAction.HOST + "/v5/epaperwork/submitWork")
				.openConnection();
		// setDoOutput makes the connection send the body as a POST.
		submit.setDoOutput(true);
		submit.getOutputStream().write(("userId=7&workAnswers=" + URLEncoder.encode("[{\"score\":3}]", "UTF-8"))
				.getBytes(StandardCharsets.UTF_8));
		String doWorkId = new JSONObject(new String(submit.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
				.getJSONObject("data").getString("doWorkId");
		open(1, info, module, doWorkId);
		// The saved answers arrive as a second callback argument, with the score 3 written back as
		// 3.0.
		awaitJs("javascript:callback({\"items\":[1,2]},[{\"score\":3.0}])");
	}

	@Test
	public void serverAnsweringWithoutDataLeavesThePagesWithoutIt() throws Exception {
		// The app server is replaced on the same port by one that answers every path with code 0
		// and null data.
		server.stop();
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(BaseAction.HOST).getPort()), 0);
		empty.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = "{\"code\":0,\"msg\":\"\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		empty.start();
		try {
			open(2, null, null, null);
			// The error book passes the null data on as setData(null).
			assertEquals("javascript:setData(null)", js());
			// a paper opened with a do-work id whose answers come back as no data
			File resource = new File(PathHelper.getResourceJsonPath("u1.json"));
			resource.getParentFile().mkdirs();
			Files.write(resource.toPath(), "var paper = {\"items\":[1]};".getBytes(StandardCharsets.UTF_8));
			Gson gson = new Gson();
			// With do-work id "9" the answers come back as null data, so the callback carries the
			// resource alone.
			open(1, gson.fromJson("{\"packageId\":\"p1\"}", DownloadInfo.class), gson.fromJson(
					"{\"moduleInfo\":{\"moduleId\":5},\"resourceList\":[{\"resourceFile\":\"u1.json\"}]}",
					Module.class), "9");
			awaitJs("javascript:callback({\"items\":[1]})");
		} finally {
			// In finally, so the port is freed even when an assert fails.
			empty.stop(0);
		}
	}

	@Test
	public void errorBookCallsAddSelectDeleteAndUnknown() throws Exception {
		open(2, null, null, null);
		String entry = "[{\"resourceName\":\"第一单元\",\"subjectId\":1,\"versionId\":\"v1003\",\"moduleId\":5,"
				+ "\"cId\":\"c1\",\"packageId\":\"p1\",\"doWorkId\":\"0\",\"typeId\":2}]";
		call("AddErrorBook", "a1", entry);
		awaitJs("cordova.callback(\"a1\",true,1)");
		call("SelectErrorBook", "s1", "[{\"pageIndex\":1,\"pageSize\":10}]");
		assertTrue(awaitJs("cordova.callback(\"s1\",true,").contains("看图，写一句话。"));
		// brandId "7" is the user id; the action name is used exactly as the plugin matches it.
		call("DelectErrorBook", "d1", "[{\"brandId\":\"7\",\"versionId\":\"v1003\"}]");
		awaitJs("cordova.callback(\"d1\",true,1)");
		// offline, with the server reachable: one answer, 0, one toast, and nothing stored
		NetworkInfo online = connectivity().getActiveNetworkInfo();
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		call("AddErrorBook", "a3", entry);
		// A fixed second of waiting, not awaitJs, because the test must show that no later answer
		// replaces the 0.
		for (int i = 0; i < 50; i++) { // a request sent all the same is answered by then
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals("cordova.callback(\"a3\",true,0)", js());
		assertEquals(1, ShadowToast.shownToastCount());
		final ErrorBook[] page = { null };
		// Page 1 of size 10 for user 7 must be empty: v1003 was deleted above and the offline add
		// stored nothing.
		CordvaDao.getInstance().selectErrorBook("7", "1", "10", "1", new BaseCallBack() {
			@Override
			public void success(Object result) {
				page[0] = (ErrorBook) result;
			}
		});
		for (int i = 0; i < 500 && page[0] == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(page[0].getErrorBook().isEmpty());
		shadowOf(connectivity()).setActiveNetworkInfo(online);
		// Online but with the server down, the add again answers 0 and shows a second toast.
		server.stop();
		call("AddErrorBook", "a2", entry);
		awaitJs("cordova.callback(\"a2\",true,0)");
		assertEquals(2, ShadowToast.shownToastCount());
		// Offline, the delete answers 0 at once, since it is asserted without waiting, and shows a
		// third toast.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		call("DelectErrorBook", "d2", "[{\"brandId\":\"7\",\"versionId\":\"v1003\"}]");
		assertEquals("cordova.callback(\"d2\",true,0)", js());
		assertEquals(3, ShadowToast.shownToastCount());
		// An action the plugin does not know fails with the message "invalid action".
		call("Nope", "n1", "[]");
		assertEquals("cordova.callback(\"n1\",false,\"invalid action\")", js());
	}

	@Test
	public void submitOpenVideoSetTitleAndBackSteps() throws Exception {
		open(2, null, null, null, "写得很好");
		// The teacher's comment is behind the title bar's right button.
		activity.findViewById(com.caldario.mobilelib.R.id.title_bar_right_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("test") instanceof TeacherCommentDialog);
		ShadowDialog.getLatestDialog().dismiss();
		// A Submit with two arguments shows a dialog and starts nothing; with three it starts the
		// result screen for request 1007, carrying the score and time.
		call("Submit", "u1", "[{\"a\":1},\"2\"]");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		call("Submit", "u2", "[{\"a\":1},\"80\",\"0\"]");
		IntentForResult result = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1007, result.requestCode);
		assertEquals(VideoExplainOnlineAnswerResultActivity.class.getName(), result.intent.getComponent().getClassName());
		assertEquals("80", result.intent.getStringExtra("INTENT_FLAG_WORK_SCORE"));
		// The screen counts the seconds it was open: 3 while the page loaded.
		assertEquals(3, result.intent.getIntExtra("INTENT_FLAG_WORK_TIME", -1));

		// OpenVideo starts the player for request 11; the reply must carry the id from the
		// player's bundle, and its KEY_MASTER_STATE of 2 is passed to the page as the callback
		// value.
		call("OpenVideo", "v1", "[{\"vuid\":\"video-1001\",\"btn\":1}]");
		IntentForResult play = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(11, play.requestCode);
		assertEquals(VodPlayActivity.class.getName(), play.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(play.intent, Activity.RESULT_OK, new Intent()
				.putExtra("INTENT_FLAG_ID", play.intent.getBundleExtra("INTENT_FLAG_OBJ").getString("INTENT_FLAG_ID"))
				.putExtra("KEY_MASTER_STATE", 2));
		assertEquals("cordova.callback(\"v1\",true,2)", js());

		// Each back first closes the page's innermost level and resets the title, and the third
		// back finishes the screen.
		call("SetTitle", "t1", "[{\"title\":\"举一反三\",\"level\":1}]");
		assertEquals("举一反三", activity.getTitleText());
		activity.onBackPressed();
		assertEquals("javascript:closeSample()", shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("错题详情", activity.getTitleText());
		activity.onBackPressed();
		assertEquals("javascript:closeWin()", shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("错题本", activity.getTitleText());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
