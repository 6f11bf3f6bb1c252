// A small stand-in for Cordova's Android framework, written for this app's callers.
package org.apache.cordova.engine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells the screen's LoadCallback when a page has finished loading.
 */
public class SystemWebViewClient extends WebViewClient {

	public interface LoadCallback {
		void onLoadOver();

		/** A screen's hook for a finished back step; this client does not call it. */
		void onBackFinish();
	}

	private final LoadCallback loadCallback;

	public SystemWebViewClient(LoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (loadCallback != null) {
			loadCallback.onLoadOver();
		}
	}
}
