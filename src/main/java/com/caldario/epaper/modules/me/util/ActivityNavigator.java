/*
 * Static launchers for the add-class and work-detail screens, each started for a result with the
 * given request code.
 */
package com.caldario.epaper.modules.me.util;

import android.app.Activity;
import android.content.Intent;

import com.caldario.epaper.modules.me.ui.AddClassActivity;
import com.caldario.epaper.modules.me.ui.WorkDetailActivity;
import com.caldario.mobilelib.jump.BaseJumpManager;

public class ActivityNavigator extends BaseJumpManager {

	/**
	 * 加入班级，加入成功后返回 RESULT_OK
	 */
	public static void jumpToAddClass(int goBackId, Activity src, int from,
			int requestCode) {
		src.startActivityForResult(
				buildIntent(goBackId, src, AddClassActivity.class), requestCode);
	}

	/**
	 * 作业详情：src 所交的作业，即其 INTENT_FLAG_WORK_ID
	 */
	public static void jumpToWorkDetail(int from, Activity src, int goBackId,
			int requestCode) {
		Intent i = buildIntent(goBackId, src, WorkDetailActivity.class);
		// Copies the work id from the calling activity's own intent, so src must have been started
		// with INTENT_FLAG_WORK_ID, or the detail screen gets null.
		i.putExtra("INTENT_FLAG_WORK_ID", src.getIntent().getStringExtra("INTENT_FLAG_WORK_ID"));
		src.startActivityForResult(i, requestCode);
	}
}
