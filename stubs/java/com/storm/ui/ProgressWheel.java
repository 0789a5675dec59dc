// Stand-in for com.storm.ui.ProgressWheel (a circular progress view; not served by any registry): a
// small View that draws a grey ring and, over it, an arc of as many degrees as the progress (0..360).
package com.storm.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress;

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(3 * density);
		rimPaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(3 * density);
		barPaint.setColor(Color.rgb(0x2a, 0x8c, 0xe8));
	}

	/** The arc's sweep in degrees, kept within 0..360. */
	public void setProgress(int progress) {
		int p = Math.max(0, Math.min(360, progress));
		if (p != this.progress) {
			this.progress = p;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = barPaint.getStrokeWidth() / 2;
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		canvas.drawArc(bounds, -90, progress, false, barPaint);
	}
}
