/*
 * Builds a rounded rectangle drawable from colours and a radius, and turns any drawable into a
 * Bitmap.
 */
package com.teldelio.gtds.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成的图形
 */
public class DrawableUtils {

	/** 圆角矩形：填充色 fillColor，1 像素边框 strokeColor，圆角半径 radius（像素） */
	public static Drawable createDrawable(int fillColor, int strokeColor, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setGradientType(GradientDrawable.RECTANGLE);
		drawable.setColor(fillColor);
		// The stroke width is 1 pixel, so it does not scale with screen density.
		drawable.setStroke(1, strokeColor);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable
				&& ((BitmapDrawable) drawable).getBitmap() != null) {
			// Returns the drawable's own bitmap, so changing the result changes what the drawable
			// shows.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable without an intrinsic size reports -1, as a ColorDrawable does, and becomes a
		// 1×1 bitmap.
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// As a side effect, setBounds changes the bounds of the drawable that was passed in.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
