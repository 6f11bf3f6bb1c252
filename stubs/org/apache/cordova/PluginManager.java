// A small stand-in for Cordova's Android framework, written for this app's callers.
package org.apache.cordova;

import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates each registered plug-in and runs its execute for the calls a page makes through the
 * bridge (window.cordovaBridge.exec(service, action, callbackId, argsJson)), on the UI thread.
 */
public class PluginManager {
	public static final String BRIDGE_NAME = "cordovaBridge";

	private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();
	private final CordovaWebView webView;
	private final CordovaInterface cordova;

	public PluginManager(CordovaWebView webView, CordovaInterface cordova, List<PluginEntry> pluginEntries) {
		this.webView = webView;
		this.cordova = cordova;
		for (PluginEntry entry : pluginEntries) {
			try {
				CordovaPlugin plugin = (CordovaPlugin) Class.forName(entry.pluginClass).newInstance();
				plugin.cordova = cordova;
				plugins.put(entry.service, plugin);
			} catch (Exception e) {
				throw new RuntimeException("plug-in " + entry.pluginClass + " cannot be created", e);
			}
		}
	}

	@JavascriptInterface
	public void exec(final String service, final String action, final String callbackId, final String argsJson) {
		cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CallbackContext callbackContext = new CallbackContext(callbackId, webView);
				CordovaPlugin plugin = plugins.get(service);
				try {
					if (plugin == null || !plugin.execute(action, new CordovaArgs(new JSONArray(argsJson)), callbackContext)) {
						callbackContext.error("invalid action");
					}
				} catch (JSONException e) {
					callbackContext.error("JSON error: " + e.getMessage());
				}
			}
		});
	}
}
