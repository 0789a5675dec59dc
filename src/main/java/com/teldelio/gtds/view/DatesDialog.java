/*
 * Year/month picker dialog that the single-Context constructor builds, fills and shows. Confirm
 * writes "year-month" into str and dismisses, while cancel only dismisses, leaving str null. The
 * two other constructors just call super, so they load no layout and wire no pickers, and context
 * stays null. The value-change and scroll callbacks are registered but do nothing.
 */
package com.teldelio.gtds.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.teldelio.gtds.R;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

public class DatesDialog extends Dialog implements OnClickListener,
		net.simonvt.numberpicker.NumberPicker.OnValueChangeListener,
		net.simonvt.numberpicker.NumberPicker.OnScrollListener,NumberPicker.Formatter {
	private TextView txt_sure, txt_cancel;
	private NumberPicker yearpicker, monthpicker;
	private Context context;
	Calendar c = Calendar.getInstance();
	public String str;

	protected DatesDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super( context, cancelable,cancelListener);
	}

	public DatesDialog(Context context, int theme) {
		super(context, theme);
	}

	public DatesDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.report_time);
		inits();
		show();
		setCanceledOnTouchOutside(false);

	}

	private void inits() {
		monthpicker = (NumberPicker) findViewById(R.id.monthpicker);
		yearpicker = (NumberPicker) findViewById(R.id.yearpicker);
		// The year range is 0 to 2222, and setValue comes after it so the current year lies inside
		// the range.
		yearpicker.setMaxValue(2222);
		yearpicker.setMinValue(0);
		yearpicker.setFocusable(true);
		yearpicker.setFocusableInTouchMode(true);
		yearpicker.setFormatter(this);
		yearpicker.setOnValueChangedListener(this);
		yearpicker.setOnScrollListener(this);
		yearpicker.setValue(c.get(Calendar.YEAR));
		monthpicker.setFocusable(true);
		monthpicker.setFocusableInTouchMode(true);
		monthpicker.setFormatter(this);
		monthpicker.setOnValueChangedListener(this);
		monthpicker.setOnScrollListener(this);
		// Calendar.MONTH counts from 0, so one is added to match the 1 to 12 range; for example, 2
		// becomes 3.
		monthpicker.setMaxValue(12);
		monthpicker.setMinValue(1);
		monthpicker.setValue(c.get(Calendar.MONTH) + 1);

		txt_sure = (TextView) findViewById(R.id.txt_sure);
		txt_cancel = (TextView) findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(this);
		txt_sure.setOnClickListener(this);
	}

	@Override
	public String format(int value) {
		// Pads single digits for display only: 7 shows as "07", while 12 stays "12".
		String tmpStr = String.valueOf(value);
		if (value < 10) {
			tmpStr = "0" + tmpStr;
		}
		return tmpStr;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		

	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		switch (scrollState) {
		case NumberPicker.OnScrollListener.SCROLL_STATE_FLING:

			break;
		case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:

			break;
		case NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_cancel:
			dismiss();
			break;
		case R.id.txt_sure:
			// getValue returns the raw int, not the formatter output, so month 3 goes into str as
			// "3", not "03".
			str = yearpicker.getValue() + "-"+ monthpicker.getValue()+"";
			dismiss();
			break;
		default:
			break;
		}
	}

}
