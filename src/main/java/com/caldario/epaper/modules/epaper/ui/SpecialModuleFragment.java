package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.util.download.DownloadInfo;

/**
 * The page of the special module (id 7); it is given no source.
 */
public class SpecialModuleFragment extends EpaperModuleFragment {

	public static SpecialModuleFragment newInstance(DownloadInfo downloadInfo, Module module) {
		return withArgs(new SpecialModuleFragment(), downloadInfo, module, null);
	}
}
