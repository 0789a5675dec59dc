/*
 * Handler that only stores a Context; with no handleMessage override, plain messages do nothing.
 */
package com.teldelio.gtds.view.widget;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	/**
	 * 上下文变量
	 */
	Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}

}
