/*
 * Tests the bookcase adapters on a plain FragmentActivity. EpaperGridAdapter must size each cell
 * to the given cover size and show the free badge only on free books. Removing a book by long
 * press and confirming moves it to notAddedEpapers, and only when a network is available.
 * EpaperPagerAdapter must pick a fragment class from each module's id. setUp reads two books with
 * Gson's lenient JSON: p1 free with a cover URL, p2 paid.
 */
package com.caldario.epaper.modules.epaper.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.ui.EpaperModuleFragment;
import com.caldario.epaper.modules.epaper.ui.SpecialModuleFragment;
import com.caldario.libs.utils.CWSys;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookcaseTest {
	Activity activity;
	EpaperInfo free, paid;
	EpaperGridAdapter adapter;
	GridView grid;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		List<EpaperInfo> books = new Gson().fromJson(
				"[{packageId:'p1',isFree:1,cover:'http://127.0.0.1:9/a.png'},{packageId:'p2',isFree:0}]",
				new TypeToken<ArrayList<EpaperInfo>>() {}.getType());
		free = books.get(0);
		paid = books.get(1);
		// The 120 and 160 are the cover width and height asserted on every cell below.
		adapter = new EpaperGridAdapter(activity, books, 120, 160, 0, 10);
		grid = new GridView(activity);
		grid.setAdapter(adapter);
	}

	@Test
	public void gridShowsBooksAtSizeWithFreeBadgeOnFreeOnly() {
		assertEquals(2, adapter.getCount());
		for (int i = 0; i < 2; i++) {
			View item = adapter.getView(i, null, grid);
			RelativeLayout.LayoutParams cover = (RelativeLayout.LayoutParams) item
					.findViewById(R.id.item_bookcase_icon_iv).getLayoutParams();
			assertEquals(120, cover.width);
			assertEquals(160, cover.height);
			assertEquals(12, cover.topMargin);
			assertEquals(120, item.findViewById(R.id.item_book_bottom).getLayoutParams().width);
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, item.findViewById(R.id.img_item_free).getVisibility());
		}
	}

	/**
	 * The long press shows a confirm dialog; its positive button removes the book, and idling runs
	 * the work it posts.
	 */
	private void removeByLongPress(int position) {
		adapter.getView(position, null, grid).findViewById(R.id.item_bookcase_click).performLongClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void removeOnlineMovesBookToNotAddedAndClearsItsStoredPackageId() {
		// The stored package id p1 survives removing p2 and is cleared once p1 itself is removed;
		// removed books join notAddedEpapers in removal order.
		CWSys.setSharedString(adapter.getSharedKey(), "p1");
		removeByLongPress(1);
		assertEquals(Arrays.asList(free), adapter.getEpapers());
		assertEquals(Arrays.asList(paid), adapter.notAddedEpapers);
		assertEquals("p1", CWSys.getSharedString(adapter.getSharedKey(), null));
		removeByLongPress(0);
		assertEquals(0, adapter.getCount());
		assertEquals(Arrays.asList(paid, free), adapter.notAddedEpapers);
		assertNull(CWSys.getSharedString(adapter.getSharedKey(), null));
	}

	@Test
	public void removeOfflineOnlyToasts() {
		// With no active network, removal only shows a toast and both lists stay as they were.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		removeByLongPress(0);
		assertNotNull(ShadowToast.getLatestToast());
		assertEquals(Arrays.asList(free, paid), adapter.getEpapers());
		assertEquals(0, adapter.notAddedEpapers.size());
	}

	@Test
	public void modulePagerGivesSpecialFragmentForModule7() {
		// Module 7 gets SpecialModuleFragment and module 3 gets EpaperModuleFragment; the pager
		// needs an id and a place in the layout before it can add fragment pages, and the second
		// page's list has one row for the module's one resource.
		List<Module> modules = new Gson().fromJson(
				"[{moduleInfo:{moduleId:7},resourceList:[]},{moduleInfo:{moduleId:3},resourceList:[{resourceFile:'a.json'}]}]",
				new TypeToken<ArrayList<Module>>() {}.getType());
		EpaperPagerAdapter adapter = new EpaperPagerAdapter(((FragmentActivity) activity).getSupportFragmentManager(), modules, null, "bookcase");
		assertEquals(SpecialModuleFragment.class, adapter.getItem(0).getClass());
		assertEquals(EpaperModuleFragment.class, adapter.getItem(1).getClass());
		ViewPager pager = new ViewPager(activity);
		pager.setId(View.generateViewId());
		activity.setContentView(pager);
		pager.setAdapter(adapter);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getChildCount());
		assertEquals(1, ((ListView) pager.getChildAt(1)).getCount());
	}
}
