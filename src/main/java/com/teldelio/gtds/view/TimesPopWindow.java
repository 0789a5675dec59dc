/*
 * Builds a pop-up at the bottom of the screen with five NumberPickers set to the current date and
 * time, and shows it from the constructor. A change of year or month resizes the day picker's
 * range to that month's length. The sure button formats the five values into str. Every close goes
 * through mPopupWindow.dismiss, so a dismiss listener sees "0" unless sure was pressed.
 */
package com.teldelio.gtds.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldelio.gtds.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 从屏幕底部弹出的日期时间选择窗（年、月、日、时、分），创建后立即显示，初值为当前时间。
 * 点"确定"后 str 为所选时间，形如 "2016-05-03 09:30"；点"取消"或点窗外关闭时 str 保持 "0"。
 * 调用方给 mPopupWindow 设置 OnDismissListener，在关闭时读 str。
 */
public class TimesPopWindow implements View.OnClickListener, NumberPicker.OnValueChangeListener,
		NumberPicker.Formatter {

	public PopupWindow mPopupWindow;
	/** "0" 表示没有选择 */
	public String str = "0";

	private NumberPicker yearpicker, monthpicker, daypicker, hourpicker, minutepicker;

	public TimesPopWindow(Context context, View anchor) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_mission_time, null);
		yearpicker = (NumberPicker) view.findViewById(R.id.yearpicker);
		monthpicker = (NumberPicker) view.findViewById(R.id.monthpicker);
		daypicker = (NumberPicker) view.findViewById(R.id.daypicker);
		hourpicker = (NumberPicker) view.findViewById(R.id.hourpicker);
		minutepicker = (NumberPicker) view.findViewById(R.id.minutepicker);
		TextView txt_sure = (TextView) view.findViewById(R.id.txt_sure);
		TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		txt_sure.setOnClickListener(this);
		txt_cancel.setOnClickListener(this);

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// For a current year Y, the range is Y-10 to Y+10.
		initPicker(yearpicker, year - 10, year + 10, year);
		initPicker(monthpicker, 1, 12, c.get(Calendar.MONTH) + 1);
		// The day picker's upper bound starts as the length of the current month.
		initPicker(daypicker, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH));
		initPicker(hourpicker, 0, 23, c.get(Calendar.HOUR_OF_DAY));
		initPicker(minutepicker, 0, 59, c.get(Calendar.MINUTE));

		// The last argument makes the window focusable, so it takes key input and the back key
		// closes it.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 有背景才能点窗外关闭
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	private void initPicker(NumberPicker picker, int min, int max, int value) {
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		picker.setFormatter(this);
		// Wrapping lets the minute picker roll from 59 to 00. FOCUS_BLOCK_DESCENDANTS keeps the
		// picker's inner edit field from taking focus, so values change only by scrolling.
		picker.setWrapSelectorWheel(true);
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		picker.setOnValueChangedListener(this);
	}

	@Override
	public String format(int value) {
		// Two-digit display, so 5 shows as "05".
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/** 年或月变了，日的上限跟着变（如 2 月只有 28/29 天） */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (picker == yearpicker || picker == monthpicker) {
			Calendar c = Calendar.getInstance();
			// clear and then day 1 make the maximum depend only on the chosen year and month.
			// February gives 29 in a leap year and 28 otherwise.
			c.clear();
			c.set(yearpicker.getValue(), monthpicker.getValue() - 1, 1);
			int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			// For example, day 31 becomes 30 when the month changes to one with 30 days.
			if (daypicker.getValue() > maxDay) {
				daypicker.setValue(maxDay);
			}
			daypicker.setMaxValue(maxDay);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txt_sure) {
			// For example, month 5, day 3 and 9:30 give "Y-05-03 09:30", a form
			// StringUtils.isDateBefore can parse.
			str = String.format(Locale.CHINA, "%d-%02d-%02d %02d:%02d", yearpicker.getValue(),
					monthpicker.getValue(), daypicker.getValue(), hourpicker.getValue(),
					minutepicker.getValue());
		}
		// Cancel leaves str as it was, which is "0" unless sure was pressed before.
		mPopupWindow.dismiss();
	}
}
