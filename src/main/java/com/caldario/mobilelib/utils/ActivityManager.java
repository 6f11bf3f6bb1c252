package com.caldario.mobilelib.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The live screens, in the order they were opened.
 */
public class ActivityManager {
	private static final ActivityManager INSTANCE = new ActivityManager();

	private final List<ActivityInfo> activities = new ArrayList<ActivityInfo>();

	public static ActivityManager getInstance() {
		return INSTANCE;
	}

	public synchronized void addActivity(ActivityInfo info) {
		activities.add(info);
	}

	public synchronized void removeActivity(ActivityInfo info) {
		activities.remove(info);
	}

	/**
	 * The newest live screen of that package and class, or null.
	 */
	public synchronized ActivityInfo findActivityInfo(String packageName,
			String className) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			ActivityInfo info = activities.get(i);
			if (info.getActivity().getPackageName().equals(packageName)
					&& info.getActivity().getClass().getName().equals(className)) {
				return info;
			}
		}
		return null;
	}
}
