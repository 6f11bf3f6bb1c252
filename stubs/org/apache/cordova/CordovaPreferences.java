// A small stand-in for Cordova's Android framework, written for this app's callers.
package org.apache.cordova;

import java.util.HashMap;
import java.util.Map;

/**
 * The preferences of res/xml/config.xml by name.
 */
public class CordovaPreferences {
	private final Map<String, String> prefs = new HashMap<String, String>();

	public void set(String name, String value) {
		prefs.put(name, value);
	}
}
