/*
 * Robolectric tests for two list widgets, driven by synthetic touch events. PullRefreshListView is
 * checked for refresh when pulled down past its header, load-more when pulled up at the end, a
 * working long click and startLoadingMore's header. SlideListView rows are dragged left to check
 * the quarter-width threshold, the open status, delete callbacks, rows that may not slide and the
 * height-collapse animation. frames advances the looper and draws the list, which keeps the rows'
 * scroll animations running.
 */
package com.caldario.mobilelib.widget.listview;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ListViewsTest {
	private Activity activity;
	/**
	 * Listener callbacks append labels here, and the tests compare its toString, as in
	 * "[refresh]".
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Idling the main looper after setting the content lets layout and posted work run before any
	 * touch is sent.
	 */
	private void show(ListView list) {
		activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Builds one event whose down time and event time are equal, dispatches it straight to the
	 * view and recycles it afterwards.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/**
	 * Three rows, pull-up loading turned on and a listener that records "refresh" and "more".
	 */
	private PullRefreshListView pullList() {
		PullRefreshListView list = new PullRefreshListView(activity);
		list.setPullLoadEnable(true);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		list.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				calls.add("refresh");
			}

			@Override
			public void onLoadMore() {
				calls.add("more");
			}
		});
		show(list);
		return list;
	}

	@Test
	public void pullDownPastHeaderRefreshes() {
		PullRefreshListView list = pullList();
		// A 30 pixel pull, from 50 to 80, is too short to refresh when released.
		touch(list, MotionEvent.ACTION_DOWN, 100, 50);
		touch(list, MotionEvent.ACTION_MOVE, 100, 80);
		assertTrue(calls.isEmpty());
		touch(list, MotionEvent.ACTION_UP, 100, 80);
		assertTrue("a short pull does not refresh", calls.isEmpty());

		touch(list, MotionEvent.ACTION_DOWN, 100, 50);
		// Moves from 100 to 500 in 50 pixel steps. This pulls the visible header beyond its
		// content height, which the next assertion confirms before the release.
		for (int y = 100; y <= 500; y += 50) {
			touch(list, MotionEvent.ACTION_MOVE, 100, y);
		}
		assertTrue(list.controller.getVisibleHeaderHeight() > list.controller.getHeaderContentHeight());
		touch(list, MotionEvent.ACTION_UP, 100, 500);
		assertEquals("[refresh]", calls.toString());

		// a list whose header is hidden shows it at its content height, loading
		PullRefreshListView loading = pullList();
		loading.startLoadingMore();
		assertEquals(loading.controller.getHeaderContentHeight(), loading.controller.getVisibleHeaderHeight());
		// The loading text sits in the header content view's second child.
		TextView text = (TextView) ((ViewGroup) loading.controller.getHeaderContentView()).getChildAt(1);
		assertEquals(activity.getString(com.caldario.mobilelib.R.string.pull_refresh_loading), text.getText().toString());
	}

	@Test
	public void pullUpAtEndLoadsMore() {
		PullRefreshListView list = pullList();
		// all rows show, the last one too: a row held down is still long-clicked
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return calls.add("long " + position);
			}
		});
		// Child 2 is row "c", and the press lands 5 pixels below its top.
		View b = list.getChildAt(2);
		touch(list, MotionEvent.ACTION_DOWN, 100, b.getTop() + 5);
		// Advancing the clock one second while the finger is down lets the long-press timeout
		// pass, so the long click fires before the up.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		touch(list, MotionEvent.ACTION_UP, 100, b.getTop() + 5);
		assertEquals("[long 2]", calls.toString());
		calls.clear();

		// Drags up from 500 to 300 in 30 pixel steps, seven moves in all. With every row on screen
		// this scrolls the list itself by more than 3 pixels, and the release calls onLoadMore.
		touch(list, MotionEvent.ACTION_DOWN, 100, 500);
		for (int y = 480; y >= 300; y -= 30) {
			touch(list, MotionEvent.ACTION_MOVE, 100, y);
		}
		assertTrue(list.getScrollY() > 3);
		touch(list, MotionEvent.ACTION_UP, 100, 300);
		assertEquals("[more]", calls.toString());
	}

	@Test
	public void slideRowOpensPastQuarterAndDeleteReachesListener() {
		final SlideListView list = new SlideListView(activity, null);
		// Each row is a slidable SlideView holding a 60 pixel high text, a SlideViewTag and a link
		// to the list. Its listener records onDelete and onSlideAction calls.
		list.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				SlideView row = new SlideView(activity);
				TextView text = new TextView(activity);
				text.setText("row " + position);
				text.setHeight(60);
				row.addContentView(text);
				row.setTag(new SlideViewTag(row));
				row.setParent(list);
				row.setSlideEnable(true);
				row.setSlideListener(new OnSlideDeleteListener() {
					@Override
					public void onDelete(int position, SlideView view) {
						calls.add("delete " + position);
					}

					@Override
					public void onSlideAction(int position, SlideView view, boolean delete) {
						calls.add("action " + position + " " + delete);
					}
				});
				return row;
			}
		});
		show(list);
		// y is the vertical middle of row 1, and actions is the width of the delete button's
		// parent, which is how far an open row scrolls.
		SlideView row = (SlideView) list.getChildAt(1);
		int y = (row.getTop() + row.getBottom()) / 2;
		View delete = row.findViewById(com.caldario.mobilelib.R.id.delete);
		int actions = ((View) delete.getParent()).getWidth();

		// Released before a quarter of the actions shows: the row closes again.
		drag(list, y, actions / 4 - 6);
		// Status 0 is closed, with no scroll.
		assertEquals(0, row.getScrollX());
		assertEquals(0, row.getStatus());

		// Just past a quarter the row opens fully. If actions were 200, a drag of 44 would close
		// the row and a drag of 56 would open it to scrollX 200 with status 2.
		drag(list, y, actions / 4 + 6);
		assertEquals(actions, row.getScrollX());
		assertEquals(2, row.getStatus());
		assertEquals(2, list.getSlideStatus());

		// A vertical flick on the open row's buttons leaves none of them pressed.
		touch(list, MotionEvent.ACTION_DOWN, 400, y);
		touch(list, MotionEvent.ACTION_MOVE, 400, y + 40);
		touch(list, MotionEvent.ACTION_UP, 400, y + 40);
		frames(list, 2000);
		assertFalse(delete.isPressed() || row.findViewById(com.caldario.mobilelib.R.id.slide_text1).isPressed());
		assertEquals(2, list.getSlideStatus());

		// The click reports onSlideAction for position 1 with true, not onDelete. It also marks
		// the row's tag deleted and returns the list's slide status to 0.
		delete.performClick();
		assertEquals("[action 1 true]", calls.toString());
		assertTrue(((SlideViewTag) row.getTag()).deleted);
		assertEquals(0, list.getSlideStatus());

		// A row that may not slide is not left sliding by a drag.
		SlideView fixed = (SlideView) list.getChildAt(0);
		// A drag past the threshold on this row leaves both it and the list at status 0.
		fixed.setSlideEnable(false);
		drag(list, (fixed.getTop() + fixed.getBottom()) / 2, actions / 4 + 6);
		assertEquals(0, fixed.getStatus());
		assertEquals(0, list.getSlideStatus());

		// The delete collapse goes on under a finger that touches the row, to its end.
		SlideView last = (SlideView) list.getChildAt(2);
		// With the delete animation on, a delete shrinks the row's height. After 100 ms the height
		// is noted, and then a touch lands near the row's top.
		last.setShowDeleteAnim(true);
		drag(list, (last.getTop() + last.getBottom()) / 2, actions / 4 + 6);
		last.findViewById(com.caldario.mobilelib.R.id.delete).performClick();
		frames(list, 100);
		int touched = last.getLayoutParams().height;
		touch(list, MotionEvent.ACTION_DOWN, 100, last.getTop() + 2);
		frames(list, 60);
		// The height keeps falling under the finger. After 2000 more ms it reaches 0, and the
		// action for position 2 has been reported.
		assertTrue(last.getLayoutParams().height < touched);
		frames(list, 2000);
		assertEquals("[action 1 true, action 2 true]", calls.toString());
		assertEquals(0, last.getLayoutParams().height);
	}

	/**
	 * Presses at x 400 and moves left in 4 pixel steps, clamping the last move to 400 - distance.
	 * For a distance of 10 the moves are 396, 392 and 390. It then releases there and runs 2000 ms
	 * of frames so the row settles.
	 */
	private static void drag(SlideListView list, int y, int distance) {
		touch(list, MotionEvent.ACTION_DOWN, 400, y);
		for (int x = 400; x > 400 - distance; x -= 4) {
			touch(list, MotionEvent.ACTION_MOVE, x - 4 < 400 - distance ? 400 - distance : x - 4, y);
		}
		touch(list, MotionEvent.ACTION_UP, 400 - distance, y);
		frames(list, 2000);
	}

	/** Frames, as the window would draw them: drawing runs the rows' scroll animations. */
	private static void frames(SlideListView list, int ms) {
		// An offscreen 480 by 800 bitmap takes the drawing. Each of the ms / 20 steps advances the
		// looper 20 ms and then draws, so 2000 gives 100 frames.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < ms / 20; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			list.draw(canvas);
		}
	}
}
