/*
 * Base Fragment whose view comes entirely from the subclass's initView(). Its initData() runs once
 * the host activity has been created, and mActivity is captured in onCreate for subclasses to use.
 */
package com.teldelio.gtds.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：onCreateView 返回 initView() 的视图，之后调用 initData()
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * Set in onCreate, so it is still null in a subclass constructor or field initializer.
	 */
	public Activity mActivity;

	public BaseFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflater and container are ignored, so initView must build and return the complete
		// view by itself.
		return initView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so initData can already reach the views that initView
		// built.
		initData();
	}

	/** 生成界面 */
	public abstract View initView();

	/** 初始化数据 */
	public void initData() {
	}
}
