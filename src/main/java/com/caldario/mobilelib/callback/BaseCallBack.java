package com.caldario.mobilelib.callback;

/**
 * Result of an asynchronous call: success, or a failure with or without an error code.
 */
public abstract class BaseCallBack {

	public abstract void success(Object result);

	public void failed(Object error) {
	}

	public void failed(int errorCode, Object error) {
	}
}
