/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.ResponseInfo): what a successful request hands to
 * RequestCallBack.onSuccess; `result` is the reply body as a String, or the saved File for a
 * download.
 */
package com.lidroid.xutils.http;

/**
 * Only result is held here, while xUtils' ResponseInfo also gives the status and headers of the
 * reply.
 */
public final class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
