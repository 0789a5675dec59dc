/*
 * Lays out adapter children from left to right and scrolls them by moving their layout positions
 * by mOffsetX, not by View scrolling. Any adapter change sets mDataChanged, and the next measure
 * or layout pass rebuilds every child from getView. Taps and drags come from a GestureDetector
 * that dispatchTouchEvent feeds. mOffsetX stays between 0 and maxOffset, and because that limit
 * depends on child widths and the view width, it is clamped again at every layout.
 */
package com.teldelio.gtds.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列的列表：适配器的每一项从左到右排开，内容比控件宽时可左右拖动，点一项回调 OnItemClickListener。
 * 用于人数不多的头像条，所以每次数据变化都重建全部子项，不做复用。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	private int mOffsetX;
	/**
	 * Starts as true so the first measure pass builds the children.
	 */
	private boolean mDataChanged = true;
	private final GestureDetector mGesture;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown lets the detector receive the rest of the gesture,
				// which scrolling and taps need.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, so the offset grows and the
				// content moves left.
				scrollByX((int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect rect = new Rect();
				// A child's index equals its adapter position, because children are added in order
				// from 0 and are never recycled.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering first stops the old adapter from triggering rebuilds after it has been
		// replaced.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mOffsetX = 0;
		mDataChanged = true;
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** 数据变了就按适配器重建全部子项 */
	private void populate() {
		if (!mDataChanged) {
			return;
		}
		// Cleared before building, so each change is rebuilt only once even though onMeasure and
		// onLayout both call this.
		mDataChanged = false;
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, -1, params, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		populate();
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Children may be no taller than this view unless the height is unspecified. Width is
		// always unspecified, so each child takes its natural width.
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
		int maxHeight = 0;
		int totalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
			totalWidth += child.getMeasuredWidth();
		}
		// For example, three 80 px children with no padding ask for 240 px. Under AT_MOST 200 the
		// view is 200 wide, and maxOffset becomes 40.
		int width = resolveSize(totalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = heightMode == MeasureSpec.EXACTLY ? heightSize
				: resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mDataChanged) {
			populate();
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST));
			}
		}
		// Clamped again because the content or the width may have shrunk since the last drag.
		mOffsetX = Math.max(0, Math.min(mOffsetX, maxOffset()));
		int x = getPaddingLeft() - mOffsetX;
		int y = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	/** 内容超出控件宽度的部分，即最多能向左拖动的距离 */
	private int maxOffset() {
		int total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			total += getChildAt(i).getMeasuredWidth();
		}
		// Before the first layout getWidth is 0, so the result is the whole content width plus
		// padding.
		return Math.max(0, total - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	private void scrollByX(int dx) {
		// For example, with offset 30, max 40 and a drag of +25, the offset becomes 40. onLayout
		// then moves the children.
		int target = Math.max(0, Math.min(mOffsetX + dx, maxOffset()));
		if (target != mOffsetX) {
			mOffsetX = target;
			requestLayout();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children see the event first and the detector always sees it too, so a drag that starts
		// on a child still scrolls.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		// Parents are told not to intercept only when there is overflow to scroll.
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null
				&& maxOffset() > 0) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return handled;
	}
}
