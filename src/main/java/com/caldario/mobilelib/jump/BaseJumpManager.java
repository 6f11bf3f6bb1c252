package com.caldario.mobilelib.jump;

import android.app.Activity;
import android.content.Intent;

/**
 * Builds the intents that BaseActivity's source check lets through.
 */
public class BaseJumpManager {

	/**
	 * @param goBackId string id of the back text the opened screen shows, -1 for none
	 */
	public static Intent buildIntent(int goBackId, Activity src, Class<?> dest) {
		Intent intent = new Intent(src, dest);
		intent.putExtra("GO_BACK_ID", goBackId);
		intent.putExtra("INTENT_FLAG_SOURCE", true);
		return intent;
	}
}
