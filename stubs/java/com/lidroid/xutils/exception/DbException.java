/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.exception.DbException): the checked exception that the
 * app's download bookkeeping declares when saving or restoring its download list fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}

	public DbException(String message, Throwable cause) {
		super(message, cause);
	}
}
