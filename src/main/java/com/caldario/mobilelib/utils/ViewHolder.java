package com.caldario.mobilelib.utils;

import android.util.SparseArray;
import android.view.View;

import com.caldario.mobilelib.R;

/**
 * Finds a child of a list row once and keeps it on the row.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View row, int id) {
		SparseArray<View> views = (SparseArray<View>) row.getTag(R.id.view_holder_tag);
		if (views == null) {
			views = new SparseArray<View>();
			row.setTag(R.id.view_holder_tag, views);
		}
		View child = views.get(id);
		if (child == null) {
			child = row.findViewById(id);
			views.put(id, child);
		}
		return (T) child;
	}
}
