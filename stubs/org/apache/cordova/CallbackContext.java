// A small stand-in for Cordova's Android framework, written for this app's callers.
package org.apache.cordova;

import org.json.JSONObject;

/**
 * Answers one page call: the result goes to the page as
 * cordova.callback(callbackId, ok, message) by JavaScript.
 */
public class CallbackContext {
	private final String callbackId;
	private final CordovaWebView webView;

	public CallbackContext(String callbackId, CordovaWebView webView) {
		this.callbackId = callbackId;
		this.webView = webView;
	}

	public String getCallbackId() {
		return callbackId;
	}

	public void success(int message) {
		send(true, String.valueOf(message));
	}

	public void success(String message) {
		send(true, JSONObject.quote(message));
	}

	public void error(int message) {
		send(false, String.valueOf(message));
	}

	public void error(String message) {
		send(false, JSONObject.quote(message));
	}

	private void send(boolean ok, String message) {
		webView.sendJavascript("cordova.callback(" + JSONObject.quote(callbackId) + "," + ok + "," + message + ")");
	}
}
