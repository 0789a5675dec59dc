/*
 * Wraps one root view built by the subclass's initView and rebinds it whenever setData stores a
 * new item and calls refreshView.
 */
package com.teldelio.gtds.manager;

import android.view.View;

/**
 * 视图持有者：构造时调用 initView() 生成根视图；setData 保存数据后调用 refreshView()
 */
public abstract class BaseView<T> {
	private View mRootView;
	private T mData;

	public BaseView() {
		// initView runs during construction, so subclass fields are not yet initialised inside it.
		mRootView = initView();
	}

	/** 生成根视图 */
	public abstract View initView();

	public View getmRootView() {
		return mRootView;
	}

	public void setData(T data) {
		mData = data;
		refreshView();
	}

	public T getData() {
		return mData;
	}

	/** 用数据刷新视图，子类实现 */
	public void refreshView() {
	}
}
