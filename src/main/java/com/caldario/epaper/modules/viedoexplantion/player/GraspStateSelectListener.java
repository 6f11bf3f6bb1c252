/*
 * Finishes the player with RESULT_OK once a grasp state is chosen. It returns the state under
 * KEY_MASTER_STATE and the caller's callbackId under INTENT_FLAG_ID, so the launching screen can
 * match the answer to its request.
 */
package com.caldario.epaper.modules.viedoexplantion.player;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

class GraspStateSelectListener implements GraspStateListener {
	final VodPlayActivity activity;

	GraspStateSelectListener(VodPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGraspStateSelect(int state) {
		Log.d("caldario" , "#########onGraspStateSelect#########" + state);
		 Intent i = new Intent();
         i.putExtra("KEY_MASTER_STATE", state);
         i.putExtra("INTENT_FLAG_ID", activity.callbackId);
         activity.setResult(Activity.RESULT_OK, i);// 设置返回数据
         activity.finish(); 
	}
}
