/*
 * Wraps CWSys's serialized storage so callers receive cached objects through a BaseCallBack, with
 * an optional suffix that keeps each logged-in user's copies apart.
 */
package com.caldario.epaper.util;

import com.caldario.libs.utils.CWSys;
import com.caldario.mobilelib.callback.BaseCallBack;

import java.io.Serializable;

/**
 * Serialized objects in the shared storage, under a key optionally followed by the logged-in
 * user's key.
 */
public class CacheManager {
	private static final CacheManager instance = new CacheManager();

	public static CacheManager getInstance() {
		return instance;
	}

	public String getUserKey(boolean withUserKey) {
		// With user 42 logged in, key "books" becomes "books_42"; with no user stored the suffix
		// is "_0".
		return withUserKey ? "_" + CWSys.getSharedLong("SHARE_PRE_CURR_LOGIN_USER", 0) : "";
	}

	public void readCache(String key, BaseCallBack callBack, boolean withUserKey) {
		Object value;
		try {
			value = CWSys.getSharedSerializable(key + getUserKey(withUserKey));
		} catch (Exception e) {
			callBack.failed(e);
			return;
		}
		// A missing entry fails with the key itself, while a read error fails with the exception.
		if (value != null)
			callBack.success(value);
		else
			callBack.failed(key);
	}

	public void saveCache(String key, Serializable value, boolean withUserKey) {
		CWSys.setSharedSerializable(key + getUserKey(withUserKey), value);
	}
}
