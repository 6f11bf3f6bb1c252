/*
 * Every accessor reopens the "cw_sys" preferences through BaseApplication's instance, so none
 * works before its onCreate has run; objects round-trip as Java serialization in Base64 strings,
 * and each write commits synchronously.
 */
package com.caldario.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.caldario.mobilelib.application.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Values shared across the app, in the application's SharedPreferences. Serializable objects are
 * stored as Base64 strings.
 */
public class CWSys {

	private static SharedPreferences prefs() {
		return BaseApplication.getInstance().getSharedPreferences("cw_sys",
				Context.MODE_PRIVATE);
	}

	/**
	 * @return the stored object, or null when nothing is stored under the key
	 */
	public static Serializable getSharedSerializable(String key)
			throws IOException, ClassNotFoundException {
		// A key that holds a non-string value, such as one written by setSharedLong, makes
		// getString throw ClassCastException.
		String data = prefs().getString(key, null);
		if (data == null) {
			return null;
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
				Base64.decode(data, Base64.DEFAULT)));
		try {
			// A class that is no longer present or whose serialVersionUID changed fails here, and
			// the exception reaches the caller.
			return (Serializable) in.readObject();
		} finally {
			in.close();
		}
	}

	/**
	 * A null value removes the key.
	 */
	public static void setSharedSerializable(String key, Serializable value) {
		String data = null;
		if (value != null) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				out.writeObject(value);
				out.close();
				data = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
			} catch (IOException e) {
				// A serialization failure, such as a non-serializable field, is rethrown unchecked
				// with the key in its message.
				throw new IllegalArgumentException("not serializable: " + key, e);
			}
		}
		setSharedString(key, data);
	}

	public static String getSharedString(String key, String def) {
		return prefs().getString(key, def);
	}

	public static void setSharedString(String key, String value) {
		// commit writes before returning, so a read right after sees the new value.
		prefs().edit().putString(key, value).commit();
	}

	public static long getSharedLong(String key, long def) {
		return prefs().getLong(key, def);
	}

	public static void setSharedLong(String key, long value) {
		prefs().edit().putLong(key, value).commit();
	}
}
