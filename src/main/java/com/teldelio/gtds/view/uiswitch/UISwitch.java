/*
 * A two-state switch drawn in code as a rounded track, coloured by state, with a white knob on the
 * left for OFF and the right for ON. A click goes through the view's own OnClickListener, which
 * flips the value and then passes the new value to the listener. Setting another OnClickListener
 * from outside replaces this handler.
 */
package com.teldelio.gtds.view.uiswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：点击在开（ON）和关（OFF）之间切换，并把新状态交给 OnSwitchChangedListener。
 * setValue 只改显示，不通知监听者。
 */
public class UISwitch extends View implements View.OnClickListener {
	public static final int OFF = 0;
	public static final int ON = 1;

	private int value = OFF;
	private OnSwitchChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public UISwitch(Context context) {
		super(context);
		init();
	}

	public UISwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UISwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setClickable(true);
		setOnClickListener(this);
	}

	public void setValue(int value) {
		// Any value other than ON is stored as OFF, so the field holds only the two constants.
		this.value = value == ON ? ON : OFF;
		invalidate();
	}

	public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		setValue(value == ON ? OFF : ON);
		if (listener != null) {
			listener.onSwitchChanged(this, value);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default size is 52 by 30 dp in pixels, so 104 by 60 px at density 2. resolveSize
		// lets an exact size from the parent, or a smaller limit, win.
		int w = resolveSize((int) (52 * density), widthMeasureSpec);
		int h = resolveSize((int) (30 * density), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		// The corner radius is half the height, which gives round ends. The knob is inset by 2 px
		// so a rim of track colour shows around it.
		float r = h / 2f;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(value == ON ? Color.rgb(0x4c, 0xd9, 0x64) : Color.rgb(0xdd, 0xdd, 0xdd));
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		float cx = value == ON ? w - r : r;
		canvas.drawCircle(cx, r, r - 2, paint);
	}
}
