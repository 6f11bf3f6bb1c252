// A small stand-in for Cordova's Android framework, written for this app's callers.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The arguments of a page call (a JSON array).
 */
public class CordovaArgs {
	private final JSONArray args;

	public CordovaArgs(JSONArray args) {
		this.args = args;
	}

	public String getString(int index) throws JSONException {
		return args.getString(index);
	}

	/**
	 * True for a null argument and for an index past the end.
	 */
	public boolean isNull(int index) {
		return args.isNull(index);
	}

	@Override
	public String toString() {
		return args.toString();
	}
}
