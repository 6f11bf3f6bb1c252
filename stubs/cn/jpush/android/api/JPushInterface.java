package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the push client's JPushInterface (the Android client is not served): init gives this
 * device a registration id; no messages are received.
 */
public class JPushInterface {
	private static String registrationId = "";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		if (registrationId.isEmpty())
			registrationId = UUID.randomUUID().toString();
	}

	public static String getRegistrationID(Context context) {
		return registrationId;
	}
}
