/*
 * Checks that the view GraspStateViewFactory builds fills its GraspStateBar from the object passed
 * in, whether an int or a numeric String, and that clicking a child changes the state.
 */
package com.caldario.epaper.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.viedoexplantion.grasp.GraspStateViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraspStateViewFactoryTest {

	@Test
	public void barFilledFromTheObjectGiven() {
		Context ctx = RuntimeEnvironment.getApplication();
		GraspStateBar bar = (GraspStateBar) new GraspStateViewFactory().createView(2, ctx, true)
				.findViewById(R.id.grasp_state_bar);
		assertEquals(2, bar.getGraspState());
		// State 2 selects the child at index 1, and clicking child 0 gives state 1, so a child's
		// index is its state minus one.
		assertTrue(bar.getChildAt(1).isSelected());
		assertFalse(bar.getChildAt(0).isSelected());
		bar.getChildAt(0).performClick();
		assertEquals(1, bar.getGraspState());
		assertTrue(bar.getChildAt(0).isSelected());

		// A String argument is read as the number it holds, so "1" gives state 1.
		bar = (GraspStateBar) new GraspStateViewFactory().createView("1", ctx, true).findViewById(R.id.grasp_state_bar);
		assertEquals(1, bar.getGraspState());
	}
}
