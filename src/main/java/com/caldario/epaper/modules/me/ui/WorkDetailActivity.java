/*
 * Screen that fetches one submitted work in loadData by the INTENT_FLAG_WORK_ID extra and shows
 * the result as pretty-printed JSON; on failure it shows a connection error toast and the text
 * stays empty.
 */
package com.caldario.epaper.modules.me.ui;

import android.widget.TextView;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.cordva.dao.CordvaDao;
import com.caldario.mobilelib.callback.BaseCallBack;
import com.caldario.mobilelib.ui.BaseActivity;
import com.google.gson.GsonBuilder;

/**
 * 作业详情：按 INTENT_FLAG_WORK_ID 取回提交的作业并原样显示
 */
public class WorkDetailActivity extends BaseActivity {
	private TextView tvDetail;

	@Override
	protected int setView() {
		return R.layout.activity_work_detail;
	}

	@Override
	protected void findViews() {
		tvDetail = (TextView) findViewById(R.id.work_detail_text);
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void init() {
		setTitleText(R.string.work_detail);
	}

	@Override
	protected void loadData() {
		CordvaDao.getInstance().getUserWorkDetail(
				getIntent().getStringExtra("INTENT_FLAG_WORK_ID"),
				new BaseCallBack() {
					@Override
					public void success(Object result) {
						// Gson serializes whatever object the callback delivers, so the text shows
						// its fields as they come.
						tvDetail.setText(new GsonBuilder().setPrettyPrinting()
								.create().toJson(result));
					}

					@Override
					public void failed(Object error) {
						showToastError(R.string.connect_disable);
					}
				});
	}
}
