// A small stand-in for Cordova's Android framework, written for this app's callers.
package org.apache.cordova;

import android.app.Activity;

import java.util.List;

/**
 * A web view whose pages can call the registered plug-ins.
 */
public interface CordovaWebView {
	void init(Activity activity, CordovaInterface cordova, List<PluginEntry> pluginEntries,
			CordovaPreferences preferences);

	void loadUrl(String url);

	/**
	 * Runs a JavaScript statement in the page.
	 */
	void sendJavascript(String statement);
}
