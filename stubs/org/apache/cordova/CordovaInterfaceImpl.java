// A small stand-in for Cordova's Android framework, written for this app's callers.
package org.apache.cordova;

import android.app.Activity;

/**
 * CordovaInterface for an activity; screens override onMessage to take messages.
 */
public class CordovaInterfaceImpl implements CordovaInterface {
	protected Activity activity;

	public CordovaInterfaceImpl(Activity activity) {
		this.activity = activity;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}
}
