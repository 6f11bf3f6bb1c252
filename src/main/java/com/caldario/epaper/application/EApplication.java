/*
 * Holds process-wide state for the app and sets up its services at start. onCreate records the
 * running object as the singleton. initApp loads config and the stored user id, sets up image
 * loading, downloads, the study-record database, push messaging and the video player, registers
 * HTTP action handlers, and hands follow-up tasks to TaskScheduler. The getters for service,
 * school, service list and default class each load lazily from shared storage under a key ending
 * in the current user key, then cache the result in a field until a setter replaces it. The
 * service and school accessors also copy the service type and school id into static fields of
 * ActivityVisibilityTracker, using 0 when nothing is set.
 */
package com.caldario.epaper.application;

import cn.jpush.android.api.JPushInterface;

import com.caldario.epaper.modules.cordva.dao.CordvaAction;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.me.bean.SchoolDetail;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.modules.me.dao.MeAction;
import com.caldario.epaper.modules.me.dao.db.db.StudyRecordDB;
import com.caldario.epaper.modules.msg.dao.MsgAction;
import com.caldario.epaper.util.AppUtils;
import com.caldario.epaper.util.CacheManager;
import com.caldario.epaper.util.download.DownloadInitializer;
import com.caldario.libs.utils.CWLog;
import com.caldario.libs.utils.CWSys;
import com.caldario.libs.utils.volley.HttpRequest;
import com.caldario.mobilelib.application.BaseApplication;
import com.caldario.mobilelib.utils.ActivityVisibilityTracker;
import com.caldario.mobilelib.utils.HttpVerifyAction;
import com.caldario.mobilelib.utils.TaskScheduler;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class EApplication extends BaseApplication {
	
	/**
	 * Id of the logged-in user, read from shared storage in initApp; ActivityPlugin sends it with
	 * its error-book requests.
	 */
	public static int userId;
	public static int sessionFlag;

	/**
	 * Set to the running application in onCreate; getInstance builds a new object only when called
	 * before that.
	 */
	private static EApplication instance;
	
	public static EApplication getInstance() {
		if (instance == null)
			instance = new EApplication();
		return instance;

	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// From here on getInstance returns this system-created application.
		instance = this;
	}
	
	@Override
	protected void initApp() {
		super.initApp();
		AppUtils.initConfig();
		AppUtils.initContext(this);
		// The stored value is a long narrowed to int, with 0 when the key is absent.
		userId = (int) CWSys.getSharedLong("SHARE_PRE_CURR_LOGIN_USER", 0);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		DownloadInitializer.init(this);
		StudyRecordDB.setContext(this);
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// Logs the registration id that push messaging gave this device.
		CWLog.d("JPush", "注册ID====================="
				+ JPushInterface.getRegistrationID(this));
		registerActions();

		// 初始化乐视云视频播放
		LeCloudPlayerConfig.init(getApplicationContext());

		// The tasks below are handed to TaskScheduler instead of running inline; the first repeats
		// the config load done synchronously above.
		TaskScheduler.getInstance().schedule(new Runnable() {
			@Override
			public void run() {
				AppUtils.initConfig();
			}
		}, 10);

		TaskScheduler.getInstance().schedule(new Runnable() {
			@Override
			public void run() {
				StudyRecordDB.getInstance().openRecordDBOpenedCount();
			}
		}, 10);

		TaskScheduler.getInstance().schedule(new Runnable() {
			@Override
			public void run() {
				StudyRecordDB.getInstance().getOpenRecordDB();
			}
		}, 10);
		
		TaskScheduler.getInstance().schedule(new Runnable() {
			@Override
			public void run() {
			}
		}, 10);

	}

	/**
	 * Installs the verify-info listener on HttpRequest and registers one handler object per action
	 * class, each under that class's fully qualified name.
	 */
	protected void registerActions() {
		HttpRequest.setVerifyInfoListener(new AppVerifyInfoListener(this));
		HttpRequest.registAction(HttpVerifyAction.class.getName(),
				new HttpVerifyAction());
		HttpRequest.registAction(MeAction.class.getName(), new MeAction());
		HttpRequest.registAction(
				com.caldario.epaper.modules.epaper.dao.EpaperAction.class.getName(),
				new com.caldario.epaper.modules.epaper.dao.EpaperAction());
		HttpRequest.registAction(
				com.caldario.epaper.modules.scan.dao.ScanAction.class.getName(),
				new com.caldario.epaper.modules.scan.dao.ScanAction());
		HttpRequest
				.registAction(MeAction.class.getName(), new MeAction());
		HttpRequest.registAction(
				com.caldario.epaper.modules.epaper.request.EpaperRequestAction.class.getName(),
				new com.caldario.epaper.modules.epaper.request.EpaperRequestAction());
		
		HttpRequest.registAction(MsgAction.class.getName(), new MsgAction());
		HttpRequest.registAction(CordvaAction.class.getName(), new CordvaAction());

	}

	/**
	 * Null means not loaded, so while storage holds nothing the getter reads shared storage again
	 * on every call.
	 */
	private List<ServiceDetail> serviceDetailList;

	public List<ServiceDetail> getServiceDetailList() {
		if (serviceDetailList == null) {
			// Read or class failures are only printed; the field stays null and the caller gets
			// null.
			try {
				// The user key from CacheManager is part of the key, so each user has a separate
				// stored list.
				serviceDetailList = (List<ServiceDetail>) CWSys
						.getSharedSerializable("SHARE_KEY_SERVICE_DETAIL_LIST"
								+ CacheManager.getInstance().getUserKey(true));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return serviceDetailList;
	}
	
	/**
	 * Changes only the in-memory cache; nothing is written to shared storage.
	 */
	public void setServiceDetailList(List<ServiceDetail> serviceDetailList) {
		this.serviceDetailList = serviceDetailList;
	}

	private ServiceDetail serviceDetail;
	private SchoolDetail schoolDetail;

	public ServiceDetail getServiceDetail() {
		if (serviceDetail == null) {
			try {
				serviceDetail = (ServiceDetail) CWSys
						.getSharedSerializable("SHARE_KEY_SERVICE_DETAIL"
								+ CacheManager.getInstance().getUserKey(true));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Runs on every call, not only after a load, so the tracker's service type follows the
		// cached detail.
		ActivityVisibilityTracker.serviceType = serviceDetail == null ? 0 : serviceDetail
				.getServiceType();
		return serviceDetail;
	}

	public void setServiceDetail(ServiceDetail serviceDetail) {
		this.serviceDetail = serviceDetail;
		// Keeps the tracker in step with the new value, 0 when it is null.
		ActivityVisibilityTracker.serviceType = this.serviceDetail == null ? 0
				: this.serviceDetail.getServiceType();
	}

	public SchoolDetail getSchoolDetail() {
		if (schoolDetail == null) {
			try {
				schoolDetail = (SchoolDetail) CWSys
						.getSharedSerializable("SHARE_KEY_CHOOSE_SCHOOL"
								+ CacheManager.getInstance().getUserKey(true));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		// As with the service type, the tracker's school id is refreshed on every call.
		ActivityVisibilityTracker.schoolId = schoolDetail == null ? 0 : schoolDetail
				.getSchoolId();
		return schoolDetail;
	}

	public void setSchoolDetail(SchoolDetail schoolDetail) {
		this.schoolDetail = schoolDetail;
		ActivityVisibilityTracker.schoolId = this.schoolDetail == null ? 0
				: this.schoolDetail.getSchoolId();
	}

	private List<Clazz> clazzList;

	public void setClazzList(List<Clazz> clazzList) {
		this.clazzList = clazzList;
	}

	private Clazz defaultClazz;

	/**
	 * Same lazy load as the other getters under the default-class key, but no tracker field is
	 * updated.
	 */
	public Clazz getDefaultClazz() {
		if (defaultClazz == null) {

			try {
				defaultClazz = (Clazz) CWSys
						.getSharedSerializable("SHARE_KEY_CLASS_DEFAULT"
								+ CacheManager.getInstance().getUserKey(true));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}
		return defaultClazz;
	}

	public void setDefaultClazz(Clazz defaultClazz) {
		this.defaultClazz = defaultClazz;
	}

	/**
	 * Copies an asset into outputFile in 1024-byte chunks and returns true only when the whole
	 * copy and the flush succeed; any exception is printed and gives false. Both streams are
	 * closed in finally whatever the outcome, output first.
	 */
	public boolean copyAssetToFile(String assetFilePath,
			File outputFile) {
		boolean resultFlag = false;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = getResources().getAssets().open(assetFilePath);
			fos = new FileOutputStream(outputFile);
			byte[] buf = new byte[1024];
			int len = 0;
			// read returns -1 at end of stream, and a read may fill less than the buffer, so only
			// len bytes are written each time.
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.flush();
			resultFlag = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return resultFlag;
	}

}
