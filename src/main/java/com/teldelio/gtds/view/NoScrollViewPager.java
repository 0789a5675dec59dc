/*
 * Refuses all touch input by returning false from both touch hooks, so pages change only through
 * setCurrentItem.
 */
package com.teldelio.gtds.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指左右滑动翻页的 ViewPager，页面只由 setCurrentItem 切换（主界面底部的标签）。
 */
public class NoScrollViewPager extends ViewPager {

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because it never intercepts, touches still reach each page's own children.
		return false;
	}
}
