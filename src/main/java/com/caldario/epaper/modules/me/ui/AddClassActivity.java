/*
 * Screen for joining a class: the button sends the trimmed class id with the user's id to the
 * join-class action, and the reply, parsed as a Clazz, is saved as the default class both in
 * shared storage under a per-user key and in the application, after which the activity finishes
 * with RESULT_OK. A failed request only shows an error toast and leaves the screen open for
 * another try.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldario.epaper.R;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.me.dao.MeAction;
import com.caldario.epaper.util.CacheManager;
import com.caldario.libs.utils.CWSys;
import com.caldario.libs.utils.volley.HttpRequest;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.utils.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入班级号加入班级，加入的班级存为默认班级后返回 RESULT_OK
 */
public class AddClassActivity extends BaseActivity {
	private EditText etClassId;

	@Override
	protected int setView() {
		return R.layout.activity_add_class;
	}

	@Override
	protected void findViews() {
		etClassId = (EditText) findViewById(R.id.add_class_id);
	}

	@Override
	protected void initEvent() {
		findViewById(R.id.add_class_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Trimmed but not checked, so an empty id is still sent.
						joinClass(etClassId.getText().toString().trim());
					}
				});
	}

	@Override
	protected void init() {
		setTitleText(R.string.add_class);
	}

	@Override
	protected void loadData() {
	}

	void joinClass(String classId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", getUserInfoBase().getUserId() + "");
		params.put("classId", classId);
		params.put("REQUEST_ACTION", MeAction.JOIN_CLASS);
		params.put("REQUEST_MODULES", MeAction.class.getName());
		HttpRequest request = new HttpRequest(params,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						// The cast relies on the response class set on the request below.
						Clazz clazz = (Clazz) response;
						// Appending the user key keeps each user's default class apart.
						CWSys.setSharedSerializable("SHARE_KEY_CLASS_DEFAULT"
								+ CacheManager.getInstance().getUserKey(true),
								clazz);
						((EApplication) getBaseApplication())
								.setDefaultClazz(clazz);
						// Set only after both stores, so a caller waiting for RESULT_OK can read
						// the new default.
						setResult(RESULT_OK);
						finish();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showToastError(R.string.join_class_failed);
					}
				});
		request.setResponseDataType(2);
		// Makes the listener receive a Clazz, which the cast in onResponse needs.
		request.setResponseClazz(Clazz.class);
		HttpHelper.getInstance().addRequest(request);
	}
}
