/*
 * Callback for a work submission: success only logs the result, while failure logs the error and,
 * when the instance was built with showToast set, shows a long submit-failed toast over the given
 * activity.
 */
package com.caldario.epaper.modules.cordva;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.caldario.epaper.R;
import com.caldario.libs.widget.CWToast;
import com.caldario.mobilelib.callback.BaseCallBack;

/**
 * 提交作业的回调：成功记日志，失败时提示错误
 */
public class SubmitBaseCallBack extends BaseCallBack {
	private Activity activity;
	private boolean showToast;

	public SubmitBaseCallBack(Activity activity, boolean showToast) {
		this.activity = activity;
		this.showToast = showToast;
	}

	@Override
	public void success(Object result) {
		Log.d("SubmitBaseCallBack", "submit success " + result);
	}

	@Override
	public void failed(Object error) {
		Log.e("SubmitBaseCallBack", "submit failed " + error);
		// With showToast false a failure is only logged, so the user sees nothing.
		if (showToast) {
			CWToast.makeText(activity, R.string.submit_work_failed,
					Toast.LENGTH_LONG, true).setToastType(0).show();
		}
	}
}
