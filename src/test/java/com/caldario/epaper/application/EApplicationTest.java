/*
 * Robolectric tests of the application object's start-up. They check the configured host and
 * action URLs, the initialised libraries and folders, the tasks it schedules, the logged-in user
 * id, the per-user cached details and the copying of assets. Each test takes the EApplication that
 * Robolectric created and checks effects left by its onCreate. Where a stored value must be read
 * again, the test re-runs onCreate.
 */
package com.caldario.epaper.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.caldario.epaper.modules.cordva.dao.CordvaAction;
import com.caldario.epaper.modules.epaper.dao.EpaperAction;
import com.caldario.epaper.modules.epaper.request.EpaperRequestAction;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.me.bean.SchoolDetail;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.modules.me.dao.MeAction;
import com.caldario.epaper.modules.me.dao.db.db.StudyRecordDB;
import com.caldario.epaper.modules.msg.dao.MsgAction;
import com.caldario.epaper.modules.scan.dao.ScanAction;
import com.caldario.epaper.util.BaseAction;
import com.caldario.epaper.util.CacheManager;
import com.caldario.libs.utils.CWSys;
import com.caldario.libs.utils.volley.HttpRequest;
import com.caldario.mobilelib.utils.ActivityVisibilityTracker;
import com.caldario.mobilelib.utils.HttpVerifyAction;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EApplicationTest {

	@Test
	public void startRunsEveryStep() throws Exception {
		EApplication app = (EApplication) RuntimeEnvironment.getApplication();
		// The configured host points at a local port, so requests go to a server on the test
		// machine.
		assertTrue(BaseAction.HOST.startsWith("http://127.0.0.1:"));
		assertEquals(BaseAction.HOST + "/Question/GetQuestionByVersions", CordvaAction.GET_QUESTION_BYVERSION);
		for (Class<?> action : new Class<?>[] { HttpVerifyAction.class, MeAction.class, EpaperAction.class,
				ScanAction.class, EpaperRequestAction.class, MsgAction.class, CordvaAction.class }) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("REQUEST_MODULES", action.getName());
			params.put("REQUEST_ACTION", "/a");
			// Each class named under REQUEST_MODULES must produce a URL that keeps the action "/a"
			// at its end.
			assertTrue(new HttpRequest(params, null, null).getUrl().endsWith("/a"));
		}
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(new File(app.getFilesDir(), "download").isDirectory());
		// the scheduled tasks open the study-record database and count the opening
		int opened = 0;
		// Polls up to 100 times at 50 ms, about 5 seconds, because the count is written by
		// background tasks; the loop stops at the first non-zero count.
		for (int i = 0; i < 100 && opened == 0; i++) {
			Thread.sleep(50);
			Cursor c = StudyRecordDB.getInstance().getOpenRecordDB().rawQuery("SELECT opened_count FROM open_record", null);
			c.moveToFirst();
			opened = c.getInt(0);
			c.close();
		}
		assertTrue(opened > 0);

		// The stored login id is only read by onCreate, so onCreate is run again to check that 42
		// reaches the static userId.
		CWSys.setSharedLong("SHARE_PRE_CURR_LOGIN_USER", 42);
		app.onCreate();
		assertEquals(42, EApplication.userId);
	}

	@Test
	public void userDetailsComeFromStorageUnderTheUserKey() {
		EApplication app = (EApplication) RuntimeEnvironment.getApplication();
		CWSys.setSharedLong("SHARE_PRE_CURR_LOGIN_USER", 5);
		// With user 5 and nothing cached yet, every detail is null and the tracker's service type
		// stays 0.
		assertNull(app.getServiceDetail());
		assertEquals(0, ActivityVisibilityTracker.serviceType);
		assertNull(app.getSchoolDetail());
		assertNull(app.getDefaultClazz());

		Gson gson = new Gson();
		CacheManager cache = CacheManager.getInstance();
		cache.saveCache("SHARE_KEY_SERVICE_DETAIL", gson.fromJson("{serviceType:3}", ServiceDetail.class), true);
		cache.saveCache("SHARE_KEY_CHOOSE_SCHOOL", gson.fromJson("{schoolId:9}", SchoolDetail.class), true);
		cache.saveCache("SHARE_KEY_CLASS_DEFAULT", gson.fromJson("{classId:101}", Clazz.class), true);
		// The per-user key is "_" plus the stored user id, so these entries are kept under user 5.
		assertEquals("_5", cache.getUserKey(true));
		assertEquals(3, app.getServiceDetail().getServiceType());
		// Reading the service and school details also copies their ids into
		// ActivityVisibilityTracker's static fields.
		assertEquals(3, ActivityVisibilityTracker.serviceType);
		assertEquals(9, app.getSchoolDetail().getSchoolId());
		assertEquals(9, ActivityVisibilityTracker.schoolId);
		assertEquals(101, app.getDefaultClazz().getClassId());
	}

	@Test
	public void copyAssetToFileCopiesTheAsset() throws Exception {
		EApplication app = (EApplication) RuntimeEnvironment.getApplication();
		File out = new File(app.getFilesDir(), "config.copy");
		assertTrue(app.copyAssetToFile("config.properties", out));
		assertTrue(new String(Files.readAllBytes(out.toPath()), "UTF-8").contains("host=" + BaseAction.HOST));
		// A missing asset makes copyAssetToFile return false instead of throwing.
		assertFalse(app.copyAssetToFile("missing.properties", out));
	}
}
