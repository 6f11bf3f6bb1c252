// A small stand-in for Cordova's Android framework, written for this app's callers.
package org.apache.cordova;

import org.json.JSONException;

/**
 * A native plug-in; the plug-in manager sets cordova and calls execute for each page call.
 */
public class CordovaPlugin {
	public CordovaInterface cordova;

	/**
	 * Returns false for an action the plug-in does not know; the page is then answered "invalid action".
	 */
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext)
			throws JSONException {
		return false;
	}
}
