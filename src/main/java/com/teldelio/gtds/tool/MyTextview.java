/*
 * Draws a TextView's content turned 30 degrees counterclockwise about a fixed point.
 */
package com.teldelio.gtds.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *  绘制时把内容旋转-30度显示的TextView
 */
public class MyTextview extends TextView {
	private float mRotateDegrees = -30f;
	private float x = 70f / 3;
	private float y = 26f / 3;

	public MyTextview(Context context) {
		super(context);
        // The pivot is given in dp and converted to px here: at density 3 it becomes 70 by 26 px.
        x *= context.getResources().getDisplayMetrics().density;
        y *= context.getResources().getDisplayMetrics().density;
	}

	public MyTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
        x *= context.getResources().getDisplayMetrics().density;
        y *= context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rotating before super.onDraw makes the text come out rotated.
		canvas.rotate(mRotateDegrees, x, y);
		super.onDraw(canvas);
	}

}
