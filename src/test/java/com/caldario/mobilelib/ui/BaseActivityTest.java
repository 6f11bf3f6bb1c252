/*
 * Robolectric tests for BaseActivity and BaseActivityGroup built through minimal subclasses. They
 * check the title bar's back control: hidden without a back-text extra, labelled from the
 * GO_BACK_ID string id when present, and whether a click calls a GoBackListener or finishes. They
 * also check that startActivity passes only intents built by BaseJumpManager, that scrollToBack
 * resets the root's scroll, and how the three toast kinds and the circle progress dialog behave.
 */
package com.caldario.mobilelib.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caldario.libs.widget.CWProgressBar;
import com.caldario.mobilelib.R;
import com.caldario.mobilelib.jump.BaseJumpManager;
import com.caldario.mobilelib.listener.GoBackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/**
	 * Every hook does nothing except init, which sets the title text the test later reads back as
	 * "T".
	 */
	public static class TestActivity extends BaseActivity {
		@Override
		protected int setView() {
			return android.R.layout.simple_list_item_1;
		}

		@Override
		protected void findViews() {
		}

		@Override
		protected void initEvent() {
		}

		@Override
		protected void init() {
			setTitleText("T");
		}

		@Override
		protected void loadData() {
		}
	}

	/**
	 * BaseActivityGroup also asks for the three animation callbacks; here they do nothing, so only
	 * the title bar is tested.
	 */
	public static class TestGroup extends BaseActivityGroup {
		@Override
		protected int setView() {
			return android.R.layout.simple_list_item_1;
		}

		@Override
		protected void findViews() {
		}

		@Override
		protected void initEvent() {
		}

		@Override
		protected void init() {
		}

		@Override
		protected void loadData() {
		}

		@Override
		public void activityAnimationFinish() {
		}

		@Override
		public void activityAnimationComplete() {
		}

		@Override
		public void activityAnimationReBack() {
		}
	}

	/**
	 * Creates and starts the activity through setup with the given intent; passing null leaves
	 * Robolectric to supply a plain one with no extras.
	 */
	private static TestActivity open(Intent intent) {
		return Robolectric.buildActivity(TestActivity.class, intent).setup().get();
	}

	/**
	 * The back control is the title bar's view with the id that getLeftId reports.
	 */
	private static View back(BaseActivity activity) {
		return activity.getTitleBar().findViewById(activity.getLeftId());
	}

	@Test
	public void jumpManagerStartShowsBackTextAndBackRunsGoBackListener() {
		TestActivity first = open(null);
		// Opened with no back-text extra, the back control is hidden.
		assertEquals(View.GONE, back(first).getVisibility());
		assertEquals("T", first.getTitleText());

		// A start without the source flag is dropped; one built by BaseJumpManager goes through.
		first.startActivity(new Intent(first, TestActivity.class));
		assertNull(shadowOf(first).getNextStartedActivity());
		first.startActivity(BaseJumpManager.buildIntent(R.string.go_back, first, TestActivity.class));
		Intent started = shadowOf(first).getNextStartedActivity();
		assertNotNull(started);

		// Opened from the jump intent, the second screen shows the back control, labelled with the
		// go_back string.
		TestActivity second = open(started);
		assertEquals(View.VISIBLE, back(second).getVisibility());
		assertEquals(second.getString(R.string.go_back),
				((TextView) second.findViewById(R.id.title_bar_back_text)).getText().toString());
		// A one-element array lets the anonymous listener set a flag that the test can read.
		final boolean[] wentBack = new boolean[1];
		second.setGoBackListener(new GoBackListener() {
			@Override
			public void goBack() {
				wentBack[0] = true;
			}
		});
		back(second).performClick();
		assertTrue(wentBack[0]);
		// With a GoBackListener set, a back click calls the listener and does not finish the
		// activity.
		assertFalse(second.isFinishing());

		// scrollToBack returns the root, a RootViewGroup, to its start.
		View root = ((android.view.ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0);
		root.scrollTo(40, 0);
		first.scrollToBack();
		assertEquals(0, root.getScrollX());

		// The first screen has no listener, so its back click finishes it.
		back(first).performClick();
		assertTrue(first.isFinishing());
	}

	@Test
	public void groupScreenShowsBackTextAndBackFinishes() {
		// GO_BACK_ID is the extra that carries the back label's string id. Here it is set
		// directly, not through BaseJumpManager, and it shows the back control just the same.
		Intent intent = new Intent().putExtra("GO_BACK_ID", R.string.go_back);
		TestGroup group = Robolectric.buildActivity(TestGroup.class, intent).setup().get();
		View back = group.titleBar.findViewById(group.titleBar.getLeftId());
		assertEquals(View.VISIBLE, back.getVisibility());
		assertEquals(group.getString(R.string.go_back),
				((TextView) group.findViewById(R.id.title_bar_back_text)).getText().toString());
		back.performClick();
		assertTrue(group.isFinishing());

		// Without the extra, the group's back control is hidden.
		TestGroup plain = Robolectric.buildActivity(TestGroup.class).setup().get();
		assertEquals(View.GONE, plain.titleBar.findViewById(plain.titleBar.getLeftId()).getVisibility());
	}

	@Test
	public void unknownBackTextIdHidesBackBar() {
		// An id with no string resource behind it hides the back control, and opening the activity
		// does not throw.
		Intent intent = new Intent().putExtra("GO_BACK_ID", 0x7f7f0000);
		assertEquals(View.GONE, back(open(intent)).getVisibility());
	}

	@Test
	public void toastTypesAndProgressDialogShow() {
		TestActivity activity = open(null);
		// Each toast is read just after it is shown, because ShadowToast reports only the latest
		// one.
		int[] colors = new int[3];
		activity.showToastError("e");
		colors[0] = latestToastColor("e");
		activity.showToastAlert(R.string.go_back);
		colors[1] = latestToastColor(activity.getString(R.string.go_back));
		activity.showToastSuccess("s");
		colors[2] = latestToastColor("s");
		assertEquals(activity.getResources().getColor(R.color.cw_toast_error), colors[0]);
		assertEquals(activity.getResources().getColor(R.color.cw_toast_alert), colors[1]);
		assertEquals(activity.getResources().getColor(R.color.cw_toast_success), colors[2]);
		// Only the last toast's duration is checked here.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		activity.showCricleProgress("wait");
		CWProgressBar progress = (CWProgressBar) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		activity.hideCricleProgress();
		// The main looper is idled before hiding is checked, so a dismissal that has been posted
		// has time to run.
		ShadowLooper.idleMainLooper();
		assertFalse(progress.isShowing());
	}

	/**
	 * Asserts the latest toast's text and returns its background colour. It casts the view to a
	 * TextView and the background to a ColorDrawable, so any other kind of toast view would throw.
	 */
	private static int latestToastColor(String text) {
		TextView view = (TextView) ShadowToast.getLatestToast().getView();
		assertEquals(text, view.getText().toString());
		return ((ColorDrawable) view.getBackground()).getColor();
	}
}
