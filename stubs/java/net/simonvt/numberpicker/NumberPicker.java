// Stand-in for net.simonvt.numberpicker.NumberPicker (a back-port of the platform number picker; not
// served by any registry). It is android.widget.NumberPicker, with the library's listener types
// adapted to the platform ones.
package net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the platform picker, which exists only from API level 11, so this class needs API 11 or
 * later. The library's picker is its own LinearLayout that also runs on older versions.
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Told each time the value changes. */
	public interface OnValueChangeListener {
		void onValueChange(NumberPicker picker, int oldVal, int newVal);
	}

	/** Told when the picker starts or stops scrolling. */
	public interface OnScrollListener {
		int SCROLL_STATE_IDLE = android.widget.NumberPicker.OnScrollListener.SCROLL_STATE_IDLE;
		int SCROLL_STATE_TOUCH_SCROLL = android.widget.NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
		int SCROLL_STATE_FLING = android.widget.NumberPicker.OnScrollListener.SCROLL_STATE_FLING;

		void onScrollStateChange(NumberPicker view, int scrollState);
	}

	/** Turns a value into the text shown for it; the platform picker takes it as it is. */
	public interface Formatter extends android.widget.NumberPicker.Formatter {
	}

	public void setOnValueChangedListener(final OnValueChangeListener listener) {
		if (listener == null) {
			super.setOnValueChangedListener((android.widget.NumberPicker.OnValueChangeListener) null);
			return;
		}
		super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
				listener.onValueChange(NumberPicker.this, oldVal, newVal);
			}
		});
	}

	public void setOnScrollListener(final OnScrollListener listener) {
		if (listener == null) {
			super.setOnScrollListener((android.widget.NumberPicker.OnScrollListener) null);
			return;
		}
		super.setOnScrollListener(new android.widget.NumberPicker.OnScrollListener() {
			@Override
			public void onScrollStateChange(android.widget.NumberPicker view, int scrollState) {
				listener.onScrollStateChange(NumberPicker.this, scrollState);
			}
		});
	}
}
