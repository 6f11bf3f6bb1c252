/*
 * Back handling for the player: it finishes with RESULT_OK and KEY_MASTER_STATE 0, a value neither
 * grasp button sends, so the caller can tell a plain exit from a choice of 1 or 2. It also echoes
 * back the callbackId.
 */
package com.caldario.epaper.modules.viedoexplantion.player;

import android.app.Activity;
import android.content.Intent;

import com.caldario.mobilelib.listener.GoBackListener;

class VodGoBackListener implements GoBackListener {
	final VodPlayActivity activity;

	VodGoBackListener(VodPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void goBack() {
        Intent i = new Intent();
        i.putExtra("KEY_MASTER_STATE", 0);
        i.putExtra("INTENT_FLAG_ID", activity.callbackId);
        activity.setResult(Activity.RESULT_OK, i);// 设置返回数据
        activity.finish();
	}
}
