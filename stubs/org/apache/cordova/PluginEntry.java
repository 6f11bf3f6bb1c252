// A small stand-in for Cordova's Android framework, written for this app's callers.
package org.apache.cordova;

/**
 * A plug-in registered in res/xml/config.xml: the service name a page calls and the plug-in's class.
 */
public class PluginEntry {
	public final String service;
	public final String pluginClass;

	public PluginEntry(String service, String pluginClass) {
		this.service = service;
		this.pluginClass = pluginClass;
	}
}
