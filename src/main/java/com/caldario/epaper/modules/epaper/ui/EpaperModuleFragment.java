/*
 * Fragment that lists a module's resources: newInstance and withArgs store the download info, the
 * module and a source string in the argument bundle, and onCreateView reads the module back and
 * shows each resource's file name in a one-line-per-item list. The download info and source are
 * stored but not read in this class.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.ModuleContent;
import com.caldario.epaper.util.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the module pager: lists the module's resources.
 */
public class EpaperModuleFragment extends Fragment {

	public static EpaperModuleFragment newInstance(DownloadInfo downloadInfo, Module module, String source) {
		return withArgs(new EpaperModuleFragment(), downloadInfo, module, source);
	}

	/**
	 * Generic so that subclasses such as SpecialModuleFragment share the same argument keys and
	 * get their own type back.
	 */
	static <T extends Fragment> T withArgs(T fragment, DownloadInfo downloadInfo, Module module, String source) {
		Bundle args = new Bundle();
		args.putSerializable("INTENT_FLAG_DOWNLOAD_INFO", downloadInfo);
		args.putSerializable("INTENT_FLAG_OBJ", module);
		args.putString("source", source);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Throws if the fragment was created without withArgs, since getArguments is then null.
		Module module = (Module) getArguments().getSerializable("INTENT_FLAG_OBJ");
		List<String> names = new ArrayList<String>();
		// A null resource list would throw here; an empty one gives an empty list.
		for (ModuleContent content : module.getResourceList()) {
			names.add(content.getResourceFile());
		}
		// The list is built in code, not inflated, so inflater and container go unused.
		ListView list = new ListView(getActivity());
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		return list;
	}
}
