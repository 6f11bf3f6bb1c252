/*
 * Supplies one fragment page per module of a book and passes the shared download info to each
 * page.
 */
package com.caldario.epaper.modules.epaper.adapter;

import android.support.v4.app.Fragment;

import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.ui.EpaperModuleFragment;
import com.caldario.epaper.modules.epaper.ui.SpecialModuleFragment;
import com.caldario.epaper.util.download.DownloadInfo;

import java.util.List;

public class EpaperPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private List<Module> modules;
	private DownloadInfo downloadInfo;
	private String source;

	public EpaperPagerAdapter(android.support.v4.app.FragmentManager fm, List<Module> modules, DownloadInfo downloadInfo, String source) {
		super(fm);
		this.modules = modules;
		this.downloadInfo = downloadInfo;
		this.source = source;
	}

	/**
	 * The parent class calls getItem only when the fragment for a position does not exist yet, so
	 * later changes to modules do not rebuild pages already made.
	 */
	@Override
	public Fragment getItem(int position) {
		// Not reached in normal use, since getCount returns 0 for a null list and the pager only
		// asks for positions below that count.
		if (modules == null) return null;
		Module module = modules.get(position);
		// Modules with id 7 get a SpecialModuleFragment without the source string; all others get
		// an EpaperModuleFragment that also receives it.
		if (module.getModuleInfo().getModuleId() == 7) return SpecialModuleFragment.newInstance(downloadInfo, module);
		return EpaperModuleFragment.newInstance(downloadInfo, module, source);
	}

	@Override
	public int getCount() {
		return modules == null ? 0 : modules.size();
	}
}
