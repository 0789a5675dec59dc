/*
 * Clips the normal ImageView drawing to a circle centred in the view, sized by its shorter side.
 */
package com.teldelio.gtds.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片只画在以控件中心为圆心、以短边一半为半径的圆内。
 */
public class CircularImage extends ImageView {
	private final Path mClipPath = new Path();

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Nothing is drawn until layout has given the view a size.
		if (w == 0 || h == 0) {
			return;
		}
		mClipPath.reset();
		// For example, a 200×100 view gives centre (100, 50) and radius 50.
		mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		// Saving and then restoring the canvas keeps the clip from affecting anything drawn
		// afterwards.
		int save = canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
