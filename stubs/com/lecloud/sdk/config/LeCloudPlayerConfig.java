// A stand-in for the video-cloud SDK: the player's start-up configuration.
package com.lecloud.sdk.config;

import android.content.Context;

public class LeCloudPlayerConfig {

	/** The stand-in player and download centre need no set-up. */
	public static void init(Context context) {
	}
}
