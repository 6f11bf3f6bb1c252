/*
 * Handles a button of the dialog for taking a book off the grid, acting on the adapter and
 * position held by its EpaperOperator.
 */
package com.caldario.epaper.modules.epaper.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.libs.utils.CWSys;
import com.caldario.libs.utils.NetworkUtils;
import com.caldario.libs.widget.CWToast;

class RemoveEpaperListener implements DialogInterface.OnClickListener {
	final EpaperOperator owner;

	RemoveEpaperListener(EpaperOperator epaperOperator) {
		owner = epaperOperator;
	}

	/**
	 * which is not checked, so this runs for whatever button it is registered on; while offline,
	 * nothing changes except a toast.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (NetworkUtils.isOnline()) {
			EpaperInfo removed = owner.adapter.epapers.remove(owner.position);
			// If the removed book is the one stored as current for this user, the stored id is
			// cleared; a missing stored value is null and never matches.
			String packageId = CWSys.getSharedString(owner.adapter.getSharedKey(), null);
			if (removed.getPackageId().equals(packageId))
				CWSys.setSharedString(owner.adapter.getSharedKey(), null);
			// The book is marked as not added and kept in notAddedEpapers rather than dropped.
			removed.setAdded(false);
			owner.adapter.notAddedEpapers.add(removed);
			owner.adapter.notifyDataSetChanged();
			owner.adapter.removeEpapers(owner.epapers);
		} else {
			CWToast.makeText(owner.adapter.activity, R.string.connect_disable, Toast.LENGTH_LONG, true).setToastType(0).show();
		}
	}
}
