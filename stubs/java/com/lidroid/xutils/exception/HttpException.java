/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.exception.HttpException): the error handed to
 * RequestCallBack.onFailure when a request fails, either with an I/O error or with an HTTP status
 * of 300 or more (then its message names that status).
 */
package com.lidroid.xutils.exception;

/**
 * Unlike xUtils, there is no getExceptionCode(); the status is only in the message.
 */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public HttpException(String message) {
		super(message);
	}
}
