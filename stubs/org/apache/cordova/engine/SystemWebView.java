// A small stand-in for Cordova's Android framework, written for this app's callers.
package org.apache.cordova.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView a Cordova page runs in.
 */
public class SystemWebView extends WebView {
	public SystemWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
