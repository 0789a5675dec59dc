/*
 * Measures with an AT_MOST height so large that every group and child row is laid out, making the
 * view as tall as all its content for use inside a scrolling parent.
 */
package com.teldelio.gtds.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 不自己滚动的 ExpandableListView：测量时按全部内容的高度展开，放在 ScrollView 等可滚动容器里使用。
 */
public class MyExpandableListView extends ExpandableListView {

	public MyExpandableListView(Context context) {
		super(context);
	}

	public MyExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting by 2 keeps the size within the 30 bits a MeasureSpec leaves for size, because
		// the top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
