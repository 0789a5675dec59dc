/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.callback.RequestCallBack): the listener of one
 * request. HttpUtils calls it on the Android main thread: onStart when the request begins,
 * onLoading(total, current, isUploading) while the reply is read (total is -1 when unknown),
 * then exactly one of onSuccess, onFailure or onCancelled. userTag is free for the caller's use.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * There is no rate setting here, while xUtils spaces onLoading calls by a rate the caller can set.
 */
public abstract class RequestCallBack<T> {

	protected Object userTag;

	public void setUserTag(Object userTag) {
		this.userTag = userTag;
	}

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);

	public void onCancelled() {
	}
}
