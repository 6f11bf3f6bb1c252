/*
 * Long-press handler bound to one grid position: it takes that book as a one-element list when
 * created, and a long press opens a confirm dialog whose OK button hands this operator to
 * RemoveEpaperListener, while Cancel does nothing.
 */
package com.caldario.epaper.modules.epaper.adapter;

import android.view.View;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.mobilelib.widget.ConfirmDialog;

import java.util.Collections;
import java.util.List;

/**
 * Long press on a book of the grid: asks before RemoveEpaperListener takes it off the shelf.
 */
class EpaperOperator implements View.OnLongClickListener {
	final EpaperGridAdapter adapter;
	final int position;
	final List<EpaperInfo> epapers;

	EpaperOperator(EpaperGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
		// Taken at construction, so a later change to the adapter's list does not change which
		// book this operator holds.
		epapers = Collections.singletonList(adapter.epapers.get(position));
	}

	public boolean onLongClick(View v) {
		ConfirmDialog dialog = new ConfirmDialog(adapter.activity);
		dialog.setMessage(R.string.remove_epaper_tip);
		dialog.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new RemoveEpaperListener(this)).show();
		// Returning true consumes the long press.
		return true;
	}
}
