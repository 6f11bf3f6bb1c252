/*
 * Gives ActivityGroup screens the same shared layout as BaseActivity: a title bar above a content
 * frame holding the subclass layout, with subclass hooks run in a fixed order during onCreate. It
 * reuses BaseActivity's GO_BACK_ID convention for the back text. It does no statistics, activity
 * registration, start-source check or background setup.
 */
package com.caldario.mobilelib.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.caldario.mobilelib.R;
import com.caldario.mobilelib.listener.GoBackListener;
import com.caldario.mobilelib.utils.ActivityAnimationCallback;
import com.caldario.mobilelib.utils.FinishHandler;
import com.caldario.mobilelib.widget.TitleBar;

/**
 * Wrapper class for ActivityGroup.
 */
public abstract class BaseActivityGroup extends ActivityGroup implements
		ActivityAnimationCallback {

	/**
	 * base layout container
	 */
	private FrameLayout mainContainer;

	private boolean useCommonBG = true;

	TitleBar titleBar;

	GoBackListener goBackListener;

	private boolean flingFinish = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// preCreate runs before super.onCreate; back text and listener come after the subclass
		// hooks, so the launch intent decides the back bar last.
		preCreate();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		initContentView();
		findViews();
		initEvent();
		init();
		loadData();
		initBackText();
		initBackEvent();
	}

	/**
	 * 初始化后退按钮监听
	 */
	private void initBackEvent() {
		if (titleBar != null) {
			titleBar.setBackBtnListener(new GroupBackButtonListener(this));
		}
	}

	/**
	 * 初始化退回 文字
	 */
	public void initBackText() {
		Intent intent = this.getIntent();
		if (null == intent) {
			return;
		}
		if (null != titleBar) {
			// A missing extra reads as BaseActivity.DEF_GO_BACK and hides the back bar, as does an
			// id that setBackText rejects with an exception.
			int id = intent.getIntExtra("GO_BACK_ID", BaseActivity.DEF_GO_BACK);
			if (BaseActivity.DEF_GO_BACK == id) { // 表示不想初始化退回文字
				this.hideBackBar();

			} else {
				// 设置退回文字
				try {
					setBackText(id);

				} catch (Exception ne) {
					this.hideBackBar();
				}
			}
		}
	}

	/**
	 * 隐藏返回导航
	 */
	public void hideBackBar() {
		this.titleBar.hideBackBar();
	}

	/** 设置返回前一界面文字 */
	public void setBackText(int resId) {
		titleBar.setBackText(resId);
	}

	private void initContentView() {
		titleBar = (TitleBar) this.findViewById(R.id.activity_base_titlebar);
		mainContainer = (FrameLayout) findViewById(R.id.activity_base_content);
		LayoutInflater.from(this).inflate(setView(), mainContainer);
	}

	protected void preCreate() {
	}

	/**
	 * 子类处理实现 方法
	 */
	protected abstract int setView();

	protected abstract void findViews();

	protected abstract void initEvent();

	protected abstract void init();

	protected abstract void loadData();

	@Override
	protected void onResume() {
		super.onResume();
	}

	private FinishHandler finishHandler;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (finishHandler != null && finishHandler.handleTouchEvent(ev))
			return true;

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {
		Log.i("BaseActivity", "finish()");
		// Routed through the handler when present; finishActivity closes immediately.
		if (finishHandler != null) {
			finishHandler.finish();
		} else {
			super.finish();
		}
	}

	/** 立即关闭 */
	public void finishActivity() {
		Log.i("BaseActivity", "finishActivity()");
		super.finish();
	}
}
