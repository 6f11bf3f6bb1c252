/*
 * Checks CordvaDao's error-book and work-detail calls against a local AppServer, started anew for
 * each test. Result records the outcome of either callback, and await idles the main looper every
 * 50 ms, up to 200 times, about 10 s, until one has run, then asserts which one it was.
 */
package com.caldario.epaper.modules.cordva.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.caldario.epaper.modules.cordva.bean.AddErrbookResponce;
import com.caldario.epaper.modules.cordva.bean.ErrorBook;
import com.caldario.epaper.modules.cordva.bean.QusetionBean;
import com.caldario.epaper.util.BaseAction;
import com.caldario.mobilelib.callback.BaseCallBack;
import com.caldario.server.AppServer;

import java.net.URI;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CordvaDaoTest {
	private AppServer server;
	private final CordvaDao dao = CordvaDao.getInstance();

	@Before
	public void startServer() throws Exception {
		server = AppServer.start(URI.create(BaseAction.HOST).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static class Result extends BaseCallBack {
		Object value;
		/**
		 * Null until a callback runs, which is what ends the wait in await.
		 */
		Boolean ok;

		@Override
		public void success(Object result) {
			value = result;
			ok = true;
		}

		@Override
		public void failed(Object error) {
			value = error;
			ok = false;
		}

		Object await(boolean success) throws InterruptedException {
			for (int i = 0; i < 200 && ok == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			// If no callback ran, ok is still null and this fails against both true and false.
			assertEquals(success, ok);
			return value;
		}
	}

	private void add(String user, String versionId) throws InterruptedException {
		Result r = new Result();
		dao.addErrorBook(user, "w1", "1", "p1", "c1", "2", versionId, "第一单元 练习", "1", r);
		// A successful add returns the stored entry, echoing its version id.
		assertEquals(versionId, ((AddErrbookResponce) r.await(true)).getVersionId());
	}

	private List<AddErrbookResponce> page(String user, String index, String size) throws InterruptedException {
		Result r = new Result();
		dao.selectErrorBook(user, index, size, "1", r);
		return ((ErrorBook) r.await(true)).getErrorBook();
	}

	@Test
	public void errorBookEntriesAreKeptPerUser() throws Exception {
		add("7", "v1001");
		add("7", "v1002");
		add("8", "v1003");
		// User 8's entry is absent from user 7's list; page 2 of size 1 holds the second entry
		// added, v1002.
		List<AddErrbookResponce> entries = page("7", "1", "10");
		assertEquals(2, entries.size());
		assertEquals("v1002", page("7", "2", "1").get(0).getVersionId());

		Result questions = new Result();
		// Questions come back in the order of the entries passed in.
		dao.getQuestionByVersions(entries, questions);
		List<QusetionBean> found = (List<QusetionBean>) questions.await(true);
		assertEquals(2, found.size());
		assertEquals("v1001", found.get(0).getVersion_id());
		assertEquals("v1002", found.get(1).getVersion_id());

		Result deleted = new Result();
		dao.delectErrorBook("7", "v1001", deleted);
		assertTrue((Boolean) deleted.await(true));
		entries = page("7", "1", "10");
		assertEquals(1, entries.size());
		assertEquals("v1002", entries.get(0).getVersionId());
		assertEquals("v1003", page("8", "1", "10").get(0).getVersionId());
	}

	@Test
	public void failuresReachTheFailureCallback() throws Exception {
		Result refused = new Result();
		// The server refuses work "404", and a stopped server cannot be reached; both end in the
		// failure callback with a VolleyError.
		dao.getUserWorkDetail("404", refused);
		assertTrue(refused.await(false) instanceof VolleyError);

		server.stop();
		Result unreachable = new Result();
		dao.selectErrorBook("7", "1", "10", "1", unreachable);
		assertTrue(unreachable.await(false) instanceof VolleyError);
	}
}
