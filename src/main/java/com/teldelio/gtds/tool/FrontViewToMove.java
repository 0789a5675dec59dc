/*
 * Attaches a touch listener to a list row's front view that turns a mostly horizontal drag into a
 * slide to the left. The slide is limited to the width of the widest visible sibling lying under
 * the front view. During a swipe it takes the gesture from the ListView and cancels the view's
 * pending press. On release it animates to open or closed, and the opened flag decides where the
 * next drag starts and whether a tap only closes the row.
 */
package com.teldelio.gtds.tool;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * 列表行的侧滑：手指横向左滑时前景跟着移动，露出它下面的操作按钮；松手后超过一半就停在打开位置，
 * 否则回到原位。打开时再点一下前景只把它收回。前景没有盖住任何按钮时（按钮与前景并排），不滑动。
 */
public class FrontViewToMove {
	private final View frontView;
	private final ListView listView;
	private final int touchSlop;
	/**
	 * These are raw screen coordinates, so the view's own translation does not shift them.
	 */
	private float downX, downY;
	private boolean swiping;
	/**
	 * Set by moveTo; when true, the next drag starts from the open position.
	 */
	private boolean opened;

	public FrontViewToMove(View frontView, ListView listView) {
		this.frontView = frontView;
		this.listView = listView;
		this.touchSlop = ViewConfiguration.get(frontView.getContext()).getScaledTouchSlop();
		frontView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return handle(v, event);
			}
		});
	}

	/**
	 * 能露出的宽度：前景下面（与前景位置重叠）的其他子控件中最宽的一个。没有被盖住的按钮时为 0，不能滑动。
	 */
	private int maxOffset() {
		int max = 0;
		ViewParent parent = frontView.getParent();
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// Overlap is tested on both axes in the parent's coordinates. For example, a
				// delete button under the front view counts, while one placed beside it does not.
				if (child != frontView && child.getVisibility() == View.VISIBLE
						&& child.getLeft() < frontView.getRight()
						&& child.getRight() > frontView.getLeft()
						&& child.getTop() < frontView.getBottom()
						&& child.getBottom() > frontView.getTop()) {
					max = Math.max(max, child.getWidth());
				}
			}
		}
		// Capping at the front view's width means it never slides further than its own width.
		return Math.min(max, frontView.getWidth());
	}

	private boolean handle(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			swiping = false;
			// Returning false lets the view's own onTouchEvent see the press, so normal clicks
			// still work.
			return false;
		case MotionEvent.ACTION_MOVE: {
			float dx = event.getRawX() - downX;
			float dy = event.getRawY() - downY;
			// A swipe starts only once the horizontal move exceeds the touch slop and is larger
			// than the vertical move, so vertical scrolling stays with the list.
			if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
					&& maxOffset() > 0) {
				swiping = true;
				if (listView != null) {
					// Stops the ListView from taking over the gesture for scrolling.
					listView.requestDisallowInterceptTouchEvent(true);
				}
				cancelPress(v, event);
			}
			if (swiping) {
				int max = maxOffset();
				// For example, with max 120, an opened row and dx of +50, x is -70. It is clamped
				// between -max and 0, so the view only ever moves left.
				float x = (opened ? -max : 0) + dx;
				v.setTranslationX(Math.max(-max, Math.min(0, x)));
				return true;
			}
			return false;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swiping) {
				swiping = false;
				if (listView != null) {
					listView.requestDisallowInterceptTouchEvent(false);
				}
				int max = maxOffset();
				// The row opens only when dragged past half. With max 120, a translation of -61
				// opens it and -60 closes it.
				moveTo(v.getTranslationX() < -max / 2f);
				return true;
			}
			// A tap on an opened row closes it and is consumed; a CANCEL without a swipe leaves
			// the row as it is.
			if (opened && event.getActionMasked() == MotionEvent.ACTION_UP) {
				cancelPress(v, event);
				moveTo(false);
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	private void cancelPress(View v, MotionEvent event) {
		MotionEvent cancel = MotionEvent.obtain(event);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		// A synthetic cancel ends the press highlight, so no click fires on release.
		v.onTouchEvent(cancel);
		cancel.recycle();
	}

	private void moveTo(boolean open) {
		opened = open;
		// Uses the overlap width at that moment, animated over 150 ms.
		frontView.animate().translationX(open ? -maxOffset() : 0).setDuration(150).start();
	}
}
