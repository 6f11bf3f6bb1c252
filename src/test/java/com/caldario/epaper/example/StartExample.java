package com.caldario.epaper.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.caldario.epaper.R;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.cordva.CordovaWebViewTestActivity;
import com.caldario.epaper.modules.cordva.dao.CordvaDao;
import com.caldario.epaper.modules.viedoexplantion.launcher.LaunchHelper;
import com.caldario.epaper.util.BaseAction;
import com.caldario.mobilelib.callback.BaseCallBack;
import com.caldario.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.concurrent.TimeUnit;

/**
 * The start: the app boots under Robolectric (EApplication from the manifest) with the stand-in
 * server running; a user's error-book entries are stored, the error-book screen is opened as
 * LaunchHelper.startCordovaWebView does (type 2), the page reports that it loaded, and what the
 * screen sends its page is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		AppServer server = AppServer.start(URI.create(BaseAction.HOST).getPort());
		try {
			EApplication.userId = 7;
			final int[] added = { 0 };
			for (String versionId : new String[] { "v1001", "v1002" })
				CordvaDao.getInstance().addErrorBook("7", "0", "2", "p1", "c1", "5", versionId, "第一单元", "1",
						new BaseCallBack() {
							@Override
							public void success(Object result) {
								added[0]++;
							}
						});
			for (int i = 0; i < 500 && added[0] < 2; i++)
				idle();

			Activity home = Robolectric.buildActivity(Activity.class).setup().get();
			LaunchHelper.startCordovaWebView(R.string.go_back, home, 2, null, null, null, 0, null, null, null,
					null, -1);
			CordovaWebViewTestActivity screen = Robolectric
					.buildActivity(CordovaWebViewTestActivity.class, shadowOf(home).getNextStartedActivity())
					.setup().get();
			// The page has loaded: the web view tells its client, which tells the screen (onLoadOver).
			shadowOf(screen.webView).getWebViewClient().onPageFinished(screen.webView,
					shadowOf(screen.webView).getLastLoadedUrl());
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			for (int i = 0; i < 500 && !String.valueOf(shadowOf(screen.webView).getLastEvaluatedJavascript())
					.startsWith("javascript:setData({"); i++)
				idle();

			System.out.println("title: " + screen.getTitleText());
			System.out.println("page:  " + shadowOf(screen.webView).getLastLoadedUrl());
			System.out.println("sent:  " + shadowOf(screen.webView).getLastEvaluatedJavascript());
		} finally {
			server.stop();
		}
	}

	/** Runs what is due on the main looper, where Volley delivers its answers, then waits a little. */
	static void idle() throws InterruptedException {
		ShadowLooper.idleMainLooper();
		Thread.sleep(20);
	}
}
