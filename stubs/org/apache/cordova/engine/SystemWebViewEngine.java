// A small stand-in for Cordova's Android framework, written for this app's callers.
package org.apache.cordova.engine;

import org.apache.cordova.PluginManager;

/**
 * Runs Cordova pages in a SystemWebView: JavaScript on, the plug-in bridge added, the load callback
 * given to its client.
 */
public class SystemWebViewEngine {
	private final SystemWebView webView;

	public SystemWebViewEngine(SystemWebView webView) {
		this.webView = webView;
	}

	public void init(PluginManager pluginManager, SystemWebViewClient.LoadCallback loadCallback) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(pluginManager, PluginManager.BRIDGE_NAME);
		webView.setWebViewClient(new SystemWebViewClient(loadCallback));
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public void evaluateJavascript(String statement) {
		webView.evaluateJavascript(statement, null);
	}
}
