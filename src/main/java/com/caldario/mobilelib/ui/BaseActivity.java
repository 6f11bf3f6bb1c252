/*
 * Abstract FragmentActivity base that builds each screen from one shared layout: a title bar above
 * a content frame into which the subclass layout is inflated. During onCreate it then runs the
 * subclass hooks in a fixed order. For the activity's lifetime it keeps an ActivityInfo registered
 * with ActivityManager, and it reports resume and pause to StatService and
 * ActivityVisibilityTracker. The four start methods it overrides are gated on an intent extra.
 * Title bar, toasts, soft keyboard and a reused progress dialog sit behind convenience methods,
 * and finishing and touch dispatch go through a FinishHandler when one is set.
 */
package com.caldario.mobilelib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.caldario.libs.utils.DeviceUtils;
import com.caldario.libs.widget.CWProgressBar;
import com.caldario.libs.widget.CWToast;
import com.caldario.mobilelib.R;
import com.caldario.mobilelib.application.BaseApplication;
import com.caldario.mobilelib.bean.UserInfoBase;
import com.caldario.mobilelib.listener.GoBackListener;
import com.caldario.mobilelib.listener.OnTitleClickListener;
import com.caldario.mobilelib.utils.ActivityAnimationCallback;
import com.caldario.mobilelib.utils.ActivityInfo;
import com.caldario.mobilelib.utils.ActivityManager;
import com.caldario.mobilelib.utils.ActivityMoveListener;
import com.caldario.mobilelib.utils.ActivityVisibilityTracker;
import com.caldario.mobilelib.utils.FinishHandler;
import com.caldario.mobilelib.utils.TaskScheduler;
import com.caldario.mobilelib.widget.OnMenuClickListener;
import com.caldario.mobilelib.widget.RootViewGroup;
import com.caldario.mobilelib.widget.TitleBar;

public abstract class BaseActivity extends android.support.v4.app.FragmentActivity implements
		ActivityAnimationCallback {
	/** 不显示返回文字 */
	public static final int DEF_GO_BACK = -1;

	/** 数据5分钟刷新一次 */
	public static final long REFRESH_TIME = 300000;

	/**
	 * base layout container
	 */
	FrameLayout mainContainer;

	/**
	 * Read once, near the end of onCreate, so setUseCommonBG only takes effect if called before
	 * then, for example in preCreate or init; false keeps whatever background the layout declares.
	 */
	private boolean useCommonBG = true;

	TitleBar titleBar;

	GoBackListener mGoBackListener;

	/**
	 * Checked on every onResume and onPause; changing it between the two leaves the StatService
	 * calls unpaired.
	 */
	private boolean registStatistics = true;

	private boolean flingFinish = true;

	/**
	 * Becomes true only after super.onDestroy and the ActivityManager removal, so it still reads
	 * false during anything earlier in onDestroy.
	 */
	protected boolean isDestroy;
	/**
	 * Copied as a primitive into the ActivityInfo built in onCreate; setNeedLowerActivityAnimation
	 * must run before that, such as in preCreate or init, to reach the registered info.
	 */
	private boolean isNeedLowerActivityAniamtion = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// preCreate runs before super.onCreate and before any view exists; title-bar methods
		// called here throw NullPointerException because titleBar is still null.
		preCreate();
		super.onCreate(savedInstanceState);
		// The base layout must be set first: initContentView finds the title bar and content frame
		// in it and inflates the subclass layout from setView into the frame.
		setContentView(R.layout.activity_base);
		initContentView();
		// findViews follows inflation so subclass views can be looked up; setMiddleTextListener
		// relies on titleBar found by initContentView.
		findViews();
		setMiddleTextListener(new MiddleTextClickListener(this));
		initEvent();
		init();
		loadData();
		// Built after the subclass hooks so a tag or lower-animation flag set in them is captured,
		// then registered; onDestroy removes this same object.
		initActivityInfo();
		addActivity();
		if (useCommonBG) {
			this.findViewById(R.id.activity_base_container)
					.setBackgroundResource(R.color.main_bg_color);
		}
		// Applied last, so the launch intent's GO_BACK_ID decides the back bar over anything done
		// in init: with no extra the bar is hidden even if init showed it.
		initBackText();
		initBackEvent();
		saveStateCallBack(savedInstanceState);
	}

	protected void setFlingFinish(boolean flingFinish) {
		this.flingFinish = flingFinish;
	}

	/**
	 * Walks the tree depth-first, smoothly scrolling each ScrollView to its origin and each
	 * ListView to position 0; a ScrollView is itself a ViewGroup, so its content is searched too
	 * and a ListView nested inside it is reset as well.
	 */
	final void scrollToTop(ViewGroup group) {
		int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = group.getChildAt(i);
			if (view instanceof ScrollView) {
				((ScrollView) view).smoothScrollTo(0, 0);
			} else if (view instanceof ListView) {
				((ListView) view).smoothScrollToPosition(0);
			}
			if ((view instanceof ViewGroup)
					&& ((ViewGroup) view).getChildCount() != 0) {
				scrollToTop((ViewGroup) view);
			}
		}
	}

	protected void preCreate() {
	}

	/**
	 * 在onCreate方法的最后调用<br>
	 * 用来恢复被意外终止前保存的状态
	 */
	protected void saveStateCallBack(Bundle savedInstanceState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (registStatistics) {
			StatService.onResume(this);
		}
		// The visibility tracker is notified whether or not statistics are enabled.
		ActivityVisibilityTracker.onActivityResumed(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (registStatistics) {
			StatService.onPause(this);
		}
		ActivityVisibilityTracker.onActivityPaused(this);
	}

	@Override
	protected void onDestroy() {
		// A progress dialog still showing goes with the activity, so its window does not leak.
		hideCricleProgress();
		super.onDestroy();
		removeActivity();

		isDestroy = true;
	}

	protected void registStatistics(boolean regist) {
		registStatistics = regist;
	}

	public void setUseCommonBG(boolean useCommonBG) {
		this.useCommonBG = useCommonBG;
	}

	/**
	 * Read from the application on each call; the cast in getBaseApplication throws
	 * ClassCastException if the Application class is not a BaseApplication.
	 */
	public UserInfoBase getUserInfoBase() {
		return this.getBaseApplication().getUserInfo();
	}

	public BaseApplication getBaseApplication() {
		return (BaseApplication) getApplication();
	}

	/**
	 * 在数据库线程中执行
	 * 
	 * @param runnable
	 * @param priority
	 *            优先级
	 */
	public void executeDBThread(Runnable runnable, int priority) {
		TaskScheduler.getInstance().executeDbTask(runnable, priority);
	}

	/**
	 * 在其他线程中执行
	 * 
	 * @param runnable
	 * @param priority
	 *            优先级
	 */
	public void executeOtherThread(Runnable runnable, int priority) {
		TaskScheduler.getInstance().executeOtherTask(runnable, priority);
	}

	public String getApplicationTag() {
		return this.getBaseApplication().getAppTag();
	}

	private ActivityInfo actInfo;

	/**
	 * Defaults to true, so the start methods below refuse any intent that does not carry
	 * INTENT_FLAG_SOURCE set to true.
	 */
	private boolean valideSource = true;
	private String tag;

	/**
	 * Only a tag set before initActivityInfo runs in onCreate, or before the first
	 * getBaseActivityInfo call, ends up in the ActivityInfo; later calls change just this field.
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * Looks up an activity registered through ActivityManager by package and class name; returns
	 * null when none matches.
	 */
	public Activity getActivity(String packageName, String className) {
		ActivityInfo activityInfo = ActivityManager.getInstance()
				.findActivityInfo(packageName, className);
		if (activityInfo != null) {
			return activityInfo.getActivity();
		} else {
			return null;
		}
	}

	/**
	 * 设置是否校验启动来源（Intent中的INTENT_FLAG_SOURCE标志），
	 * 校验时应使用ActivityJumpManager启动
	 * 
	 * @param valideSource
	 */
	public void setValideSource(boolean valideSource) {
		this.valideSource = valideSource;
	}

	/**
	 * 初始化后退按钮监听
	 */
	private void initBackEvent() {
		if (titleBar != null) {
			titleBar.setBackBtnListener(new BackButtonListener(this));
		}
	}

	/**
	 * 初始化退回 文字
	 */
	public void initBackText() {
		Intent intent = getIntent();
		if (null == intent) {
			return;
		}
		if (titleBar != null) {
			// An absent extra and DEF_GO_BACK both hide the back bar; an id that setBackText rejects with
			// an exception hides it too.
			int id = intent.getIntExtra("GO_BACK_ID", DEF_GO_BACK);
			if (DEF_GO_BACK == id) { // 表示不想初始化退回文字
				hideBackBar();
			} else {
				// 设置退回文字
				try {
					setBackText(id);
				} catch (Exception ne) {
					hideBackBar();
				}
			}
		}
	}

	/**
	 * These title-bar wrappers dereference titleBar unchecked, so they work only after
	 * initContentView in onCreate and only if the layout contains R.id.activity_base_titlebar.
	 */
	public void hideTitleBar() {
		titleBar.setVisibility(View.GONE);
	}

	public void showTitleBar() {
		titleBar.setVisibility(View.VISIBLE);
	}

	public void setTitleText(int resId) {
		titleBar.setTitle(resId);
	}

	public void setTitleText(String title) {
		titleBar.setTitle(title);
	}

	public String getTitleText() {
		return titleBar.getTitle();
	}

	public void setMenuTitle(String[] menus) {
		titleBar.setMenuTitle(menus);
	}

	/**
	 * 设置动态的标题
	 * 
	 * @param title
	 */
	public void setDynamicTitle(String title) {
		titleBar.setDynamicTitle(title);
	}

	public void setRightBtnText(String text, int type) {
		titleBar.setRightBtnText(text, type);
	}

	public void setMenuListener(OnMenuClickListener menuclick) {
		titleBar.setMenuListener(menuclick);
	}

	/**
	 * 隐藏返回导航
	 */
	public void hideBackBar() {
		titleBar.hideBackBar();
	}

	/**
	 * 显示返回导航
	 */
	public void showBackBar() {
		titleBar.showBackBar();
	}

	/**
	 * 设置返回前一界面文字
	 * 
	 * @param resId
	 */
	public void setBackText(int resId) {
		titleBar.setBackText(resId);
	}

	/**
	 * 设置返回前一界面文字
	 * 
	 * @param text
	 */
	public void setBackText(String text) {
		titleBar.setBackText(text);
	}

	public void setBackTextSytle(int color, int size) {
		titleBar.setBackTextSytle(color, size);
	}

	/**
	 * 设置标题文字的监听事件
	 * 
	 * @param listener
	 */
	public void setMiddleTextListener(OnTitleClickListener listener) {
		titleBar.setMiddleTextListener(listener);
	}

	/**
	 * 定义回退监听
	 * 
	 * @param listener
	 */
	protected void setGoBackListener(GoBackListener listener) {
		this.mGoBackListener = listener;
	}

	/**
	 * 设置标题左边进度条
	 * */
	public void showLeftProgressBar(String progressTitle) {
		titleBar.showLeftProgressBar(progressTitle);
	}

	/**
	 * 隐藏标题栏左边的进度条
	 */
	public void hideLeftProgressBa() {
		titleBar.hideLeftProgressBar();
	}

	/**
	 * 设置标题进度条
	 * 
	 * @param progressTitle
	 */
	public void showMiddleProgressBar(String progressTitle) {
		titleBar.showMiddleProgressBar(progressTitle);
	}

	public boolean isShowMiddleProgressBar() {
		return titleBar.isShowMiddleProgressBar();
	}

	/**
	 * 隐藏标题进度条
	 */
	public void hideMiddleProgressBar() {
		titleBar.hideMiddleProgressBar();
	}

	/**
	 * 设置右边进度条
	 * 
	 * @param progressTitle
	 */
	public void showRightProgressBar(String progressTitle) {
		titleBar.showRightProgressBar(progressTitle);
	}

	/**
	 * 隐藏右边进度条
	 */
	public void hideRightProgressBar() {
		titleBar.hideRightProgressBar();
	}

	/**
	 * 设置右边按钮的文字
	 * 
	 * @param resId
	 */
	public void setRightBtnText(int resId) {
		titleBar.setRightBtnText(resId);
	}

	/**
	 * 设置右边按钮的状态
	 * 
	 * @param enable
	 */
	public void setRightBtnEnable(boolean enable) {
		titleBar.setRightBtnEnable(enable);
	}

	/**
	 * 设置右按钮的监听事件
	 * 
	 * @param listener
	 */
	public void setRightBtnListener(OnTitleClickListener listener) {
		titleBar.setRightBtnListener(listener);
	}

	public void setImgRightBtnListener(OnTitleClickListener listener) {
		titleBar.setImgRightBtnListener(listener);
	}

	/**
	 * 设置右按钮的背景
	 * 
	 * @param background
	 */
	public void setRightBtnBG(Drawable background) {
		titleBar.setRightBtnBG(background);
	}

	public void setRightBtnBG(int resId) {
		titleBar.setRightBtnBG(resId);
	}

	public void setImgRightBtn(int resId) {
		titleBar.setImgRightBtn(resId);
	}

	public void setTitleBarBg(Drawable background) {
		titleBar.setTitleBarBg(background);
	}

	public void setTitleBarBg(int resId) {
		titleBar.setTitleBarBg(resId);
	}

	public void setTitleBarColor(int resId) {
		titleBar.setTitleBarColor(resId);
	}

	/**
	 * 设置右按钮的文字
	 * 
	 * @param title
	 */
	public void setRightBtnText(String title) {
		titleBar.setRightBtnText(title);
	}

	public void setTitleStyle(int color, int size) {
		titleBar.setTitleStyle(color, size);
	}

	/**
	 * 显示右导航按钮
	 */
	public void showRightBtn() {
		titleBar.showRightBtn();
	}

	/**
	 * 隐藏右导航
	 */
	public void hideRightBtn() {
		titleBar.hideRightBtn();
	}

	/**
	 * 隐藏输入法软键盘
	 * 
	 * @param view
	 */
	public void hideSoftInput(final View view) {
		// Hides through the window token of view, so any view in the same window will do.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 显示输入法软键盘
	 * 
	 * @param view
	 */
	protected void showSoftInput(final View view) {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 显示软键盘
		imm.showSoftInput(view, 0);
	}

	public int getLeftId() {
		return titleBar.getLeftId();
	}

	public int getCenterId() {
		return titleBar.getCenterId();
	}

	public int getRightId() {
		return titleBar.getRightId();
	}

	public View getTitleBar() {
		return titleBar;
	}

	/** 隐藏右侧提示文字 */
	public void hideRightIndicateText() {
		titleBar.hideRightIndicateText();
	}

	public void showRightIndicateText() {
		titleBar.showRightIndicateText();
	}

	/**
	 * 设置数目
	 * 
	 * @param count
	 */
	public void setIndicateText(int count) {
		titleBar.setIndicateText(count);
	}

	/**
	 * Inflating with a parent attaches the subclass layout to mainContainer; setView must return a
	 * layout resource id.
	 */
	private void initContentView() {
		titleBar = (TitleBar) findViewById(R.id.activity_base_titlebar);
		mainContainer = (FrameLayout) findViewById(R.id.activity_base_content);
		LayoutInflater.from(this).inflate(setView(), mainContainer);
	}

	/**
	 * 子类处理实现 方法
	 */
	protected abstract int setView();

	protected abstract void findViews();

	protected abstract void initEvent();

	protected abstract void init();

	protected abstract void loadData();

	/**
	 * Builds the info lazily if asked before onCreate reached initActivityInfo; onCreate then
	 * builds and registers a new instance in its place.
	 */
	public ActivityInfo getBaseActivityInfo() {
		if (this.actInfo != null) {
			return this.actInfo;
		} else {
			initActivityInfo();
			return actInfo;
		}
	}

	private void initActivityInfo() {
		actInfo = new ActivityInfo(this, tag);
		actInfo.setNeedLowerAnimation(isNeedLowerActivityAniamtion);
	}

	private void addActivity() {
		ActivityManager.getInstance().addActivity(actInfo);
	}

	private void removeActivity() {
		ActivityManager.getInstance().removeActivity(actInfo);
	}

	/**
	 * The toast helpers differ only in text source and the value passed to setToastType: 0 for
	 * errors, 1 for alerts, 2 for successes, all with LENGTH_LONG.
	 */
	public void showToastError(int error) {
		CWToast.makeText(this, error, Toast.LENGTH_LONG, true)
				.setToastType(0).show();
	}

	public void showToastError(String error) {
		CWToast.makeText(this, error, Toast.LENGTH_LONG, true)
				.setToastType(0).show();
	}

	public void showToastSuccess(int resId) {
		CWToast.makeText(this, resId, Toast.LENGTH_LONG, true)
				.setToastType(2).show();
	}

	public void showToastSuccess(String str) {
		CWToast.makeText(this, str, Toast.LENGTH_LONG, true)
				.setToastType(2).show();
	}

	public void showToastAlert(int resId) {
		CWToast.makeText(this, resId, Toast.LENGTH_LONG, true)
				.setToastType(1).show();
	}

	public void showToastAlert(String str) {
		CWToast.makeText(this, str, Toast.LENGTH_LONG, true)
				.setToastType(1).show();
	}

	@Override
	public void startActivity(Intent intent) {
		// A refused start is dropped with only a log line; the caller gets no exception.
		if (checkSource(intent)) {
			super.startActivity(intent);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (checkSource(intent)) {
			super.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void startActivityFromChild(Activity child, Intent intent,
			int requestCode) {
		if (checkSource(intent)) {
			super.startActivityFromChild(child, intent, requestCode);
		}
	}

	@Override
	public boolean startActivityIfNeeded(Intent intent, int requestCode) {
		if (checkSource(intent)) {
			return super.startActivityIfNeeded(intent, requestCode);
		}
		// A failed source check reports false, just as when no start was needed.
		return false;
	}

	/**
	 * With validation off every intent passes; otherwise a missing extra reads as false. Example:
	 * new Intent(this, X.class) given to startActivity is logged and not started, while the same
	 * intent with putExtra("INTENT_FLAG_SOURCE", true) starts. A null intent throws
	 * NullPointerException here.
	 */
	private boolean checkSource(Intent intent) {
		if (!valideSource) {
			return true;
		}

		boolean fromJumpManager = intent.getBooleanExtra("INTENT_FLAG_SOURCE", false);
		if (!fromJumpManager) {
			Log.e("debug", "activity启动来源不正确，请使用ActivityJumpManager");
		}
		return fromJumpManager;
	}

	private FinishHandler finishHandler;

	/**
	 * When the finish handler consumes an event, the view hierarchy never sees it; any exception
	 * during dispatch is swallowed and the event reported as unhandled.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = false;
		try {
			if (finishHandler != null && finishHandler.handleTouchEvent(ev)) {
				handled = true;
			} else {
				handled = super.dispatchTouchEvent(ev);
			}
		} catch (Exception e) {
		}
		return handled;
	}

	protected void observerTitleBar() {
		getTitleBar().getViewTreeObserver().addOnGlobalLayoutListener(
				new TitleBarLayoutListener(this));
	}

	protected void observeredTitleBar(int height) {
	}

	/**
	 * With a finish handler present, closing is delegated to it; finishActivity bypasses the
	 * handler and closes at once.
	 */
	@Override
	public void finish() {
		Log.i("BaseActivity", "finish()");
		if (finishHandler != null) {
			finishHandler.finish();
		} else {
			super.finish();
		}
	}

	/**
	 * 立即关闭
	 */
	public void finishActivity() {
		Log.i("BaseActivity", "finishActivity()");
		super.finish();
	}

	/**
	 * 退回到初始状态
	 */
	public void scrollToBack() {
		// Casts the first child of the window content frame, which must be a RootViewGroup or
		// ClassCastException follows. Only the horizontal offset is tested, but scrollTo(0, 0)
		// also clears any vertical one.
		RootViewGroup root = (RootViewGroup) ((ViewGroup) this
				.findViewById(android.R.id.content)).getChildAt(0);
		if (root.getScrollX() != 0) {
			root.scrollTo(0, 0);
		}
	}

	private void clearViewPressed(ViewGroup group) {
	}

	protected void setNeedLowerActivityAnimation(
			boolean isNeedLowerActivityAniamtion) {
		this.isNeedLowerActivityAniamtion = isNeedLowerActivityAniamtion;
	}

	@Override
	public void activityAnimationFinish() {
	}

	@Override
	public void activityAnimationComplete() {
	}

	@Override
	public void activityAnimationReBack() {
		clearViewPressed(mainContainer);
	}

	public void activityAnimationFirstOpen() {
	}

	/**
	 * 设置界面滑动退出的处理
	 * 
	 * @param listener
	 */
	public void setActivityCanMoveHandler(ActivityMoveListener listener) {
		// Both this and setTouchAbleOnlyLeft do nothing when no finish handler exists; the 20dp
		// width is converted to pixels by DeviceUtils.dip2px.
		if (finishHandler != null) {
			finishHandler.setMoveListener(listener);
		}
	}

	/**
	 * 设置只能在左侧滑动屏幕 侧边20dp
	 */
	public void setTouchAbleOnlyLeft() {
		if (finishHandler != null) {
			finishHandler.setTouchableWidth(DeviceUtils.dip2px(20f));
		}
	}

	/**
	 * Finds the lower activity's root as scrollToBack does; nothing happens without a handler, an
	 * activity or a root, and a non-RootViewGroup root throws ClassCastException.
	 */
	public void setLowerRootView(Activity lowerAct) {
		if (finishHandler != null && lowerAct != null) {
			RootViewGroup root = (RootViewGroup) ((ViewGroup) lowerAct
					.findViewById(android.R.id.content)).getChildAt(0);
			if (root != null) {
				finishHandler.setLowerRootView(root);
			}
		}
	}

	/**
	 * One dialog per activity, created on first show and reused afterwards.
	 */
	private CWProgressBar progressBar;

	public void showCricleProgress() {
		showCricleProgress(null);
	}

	/**
	 * The dialog will not cancel on outside touches but stays cancelable otherwise. While
	 * finishing it is still created on first call but not shown. Null or empty tips keep the
	 * previous message, so showCricleProgress() reuses whatever text was last set.
	 */
	public void showCricleProgress(String tips) {
		if (progressBar == null) {
			progressBar = new CWProgressBar(this);

			progressBar.setCanceledOnTouchOutside(false);
			progressBar.setCancelable(true);
		}
		if (!isFinishing()) {
			if (!TextUtils.isEmpty(tips)) {
				progressBar.setMessage(tips);
			}
			if (!progressBar.isShowing()) {
				progressBar.show();
			}
		}
	}

	/**
	 * getString throws Resources.NotFoundException for an unknown id.
	 */
	public void showCricleProgress(int tipsId) {
		showCricleProgress(getString(tipsId));
	}

	public void hideCricleProgress() {
		// Dismisses only a visible dialog, finishing or not.
		if (progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
	}
}
