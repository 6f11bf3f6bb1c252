// A small stand-in for Cordova's Android framework, written for this app's callers.
package org.apache.cordova;

import android.app.Activity;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

import java.util.List;

/**
 * CordovaWebView on a SystemWebViewEngine. init creates the plug-ins and gives the page its bridge;
 * an activity that is a SystemWebViewClient.LoadCallback hears when each page has loaded.
 */
public class CordovaWebViewImpl implements CordovaWebView {
	private final SystemWebViewEngine engine;

	public CordovaWebViewImpl(SystemWebViewEngine engine) {
		this.engine = engine;
	}

	@Override
	public void init(Activity activity, CordovaInterface cordova, List<PluginEntry> pluginEntries,
			CordovaPreferences preferences) {
		engine.init(new PluginManager(this, cordova, pluginEntries),
				activity instanceof SystemWebViewClient.LoadCallback ? (SystemWebViewClient.LoadCallback) activity : null);
	}

	@Override
	public void loadUrl(String url) {
		engine.loadUrl(url);
	}

	@Override
	public void sendJavascript(String statement) {
		engine.evaluateJavascript(statement);
	}
}
