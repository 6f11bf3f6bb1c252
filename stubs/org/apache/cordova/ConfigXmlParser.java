// A small stand-in for Cordova's Android framework, written for this app's callers.
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Reads res/xml/config.xml: each feature with its android-package param is a plug-in entry,
 * each preference a name and value.
 */
public class ConfigXmlParser {
	private final ArrayList<PluginEntry> pluginEntries = new ArrayList<PluginEntry>();
	private final CordovaPreferences prefs = new CordovaPreferences();

	public void parse(Activity activity) {
		int id = activity.getResources().getIdentifier("config", "xml", activity.getPackageName());
		XmlResourceParser xml = activity.getResources().getXml(id);
		try {
			String service = null;
			for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = xml.getAttributeValue(null, "name");
				if ("feature".equals(xml.getName())) {
					service = name;
				} else if ("param".equals(xml.getName()) && "android-package".equals(name)) {
					pluginEntries.add(new PluginEntry(service, xml.getAttributeValue(null, "value")));
				} else if ("preference".equals(xml.getName())) {
					prefs.set(name, xml.getAttributeValue(null, "value"));
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("config.xml cannot be read", e);
		} finally {
			xml.close();
		}
	}

	public ArrayList<PluginEntry> getPluginEntries() {
		return pluginEntries;
	}

	public CordovaPreferences getPreferences() {
		return prefs;
	}
}
