// A small stand-in for Cordova's Android framework, written for this app's callers.
package org.apache.cordova;

import android.app.Activity;

/**
 * What plug-ins see of the screen hosting the web view.
 */
public interface CordovaInterface {
	Activity getActivity();

	Object onMessage(String id, Object data);
}
