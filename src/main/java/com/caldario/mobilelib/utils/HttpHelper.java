package com.caldario.mobilelib.utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.caldario.mobilelib.application.BaseApplication;

import java.io.File;

/**
 * The application's one Volley request queue (HttpURLConnection; Volley.newRequestQueue would load
 * the Apache HTTP client classes, which new Android versions no longer have).
 */
public class HttpHelper {
	private static HttpHelper instance;
	private RequestQueue queue;

	public static synchronized HttpHelper getInstance() {
		if (instance == null)
			instance = new HttpHelper();
		return instance;
	}

	public synchronized void addRequest(Request<?> request) {
		if (queue == null) {
			queue = new RequestQueue(new DiskBasedCache(new File(BaseApplication.getInstance().getCacheDir(),
					"volley")), new BasicNetwork(new HurlStack()));
			queue.start();
		}
		queue.add(request);
	}
}
