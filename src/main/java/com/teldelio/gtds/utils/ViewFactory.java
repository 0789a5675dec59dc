/*
 * Creates a full-size, center-cropped ImageView and starts loading url into it with xUtils
 * BitmapUtils. The view is returned before the image arrives.
 */
package com.teldelio.gtds.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

/**
 * 生成显示网络图片的 ImageView（轮播图用）
 */
public class ViewFactory {

	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		new BitmapUtils(context).display(imageView, url);
		return imageView;
	}
}
