/*
 * Measures a bitmap as a quality-100 JPEG. Over 100 KB it returns a proportionally smaller copy;
 * otherwise it returns the same bitmap.
 */
package com.teldelio.gtds.tool;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 头像压缩：JPEG 体积超过上限时按面积比例缩小图片。
 */
public class EditHeadImage {
	/** 头像的体积上限，单位 KB */
	private static final double MAX_SIZE_KB = 100;

	public static Bitmap imageZoom(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		double sizeKb = baos.toByteArray().length / 1024.0;
		if (sizeKb <= MAX_SIZE_KB) {
			return bitmap;
		}
		// 体积约与面积成正比，宽高各除以比值的平方根
		double ratio = Math.sqrt(sizeKb / MAX_SIZE_KB);
		// For example, 400 KB gives ratio 2, so 1000×800 becomes 500×400. The new size is an
		// estimate and is not measured again. Each side is at least 1 pixel because
		// createScaledBitmap rejects a zero size.
		int width = Math.max(1, (int) (bitmap.getWidth() / ratio));
		int height = Math.max(1, (int) (bitmap.getHeight() / ratio));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
