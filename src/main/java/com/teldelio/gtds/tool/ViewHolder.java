/*
 * Inflates a row layout once and stores itself as the row view's tag, so a recycled row gives the
 * same holder back. Child views are cached by id in a SparseArray. The setters find the child
 * through getView and return the holder, so calls can be chained.
 */
package com.teldelio.gtds.tool;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用适配器的行视图持有者：一行布局只加载一次，找到的子控件按 id 缓存。
 */
public class ViewHolder {
	/**
	 * A per-row cache: each holder belongs to exactly one row view.
	 */
	private final SparseArray<View> mViews;
	private final View mConvertView;
	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.mViews = new SparseArray<View>();
		// Passing the parent with attach set to false gives the row the parent's layout params
		// without adding it to the parent.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * 取得该行的持有者：convertView 为空时加载新行，否则复用它上面的持有者。
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent,
			int layoutId) {
		// A recycled row is reused whatever layoutId is passed, so one adapter should use a single
		// row layout.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 按 id 取子控件，第一次查找后缓存。
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// A missing id stores null, so it is searched again on the next call.
			mViews.put(viewId, view);
		}
		// This cast is unchecked; asking for the wrong type fails with ClassCastException where
		// the caller assigns the result.
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setTextColor(int viewId, int color) {
		TextView view = getView(viewId);
		view.setTextColor(color);
		return this;
	}

	/**
	 * 同时设置文字颜色和字号（字号单位 sp）。
	 */
	public ViewHolder setTextSize(int viewId, int color, float size) {
		TextView view = getView(viewId);
		view.setTextColor(color);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		return this;
	}

	/**
	 * 设置图片资源为 ImageView 的前景。
	 */
	public ViewHolder setImageView(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	/**
	 * setImg and setSrc are plain aliases of setImageView.
	 */
	public ViewHolder setImg(int viewId, int resId) {
		return setImageView(viewId, resId);
	}

	public ViewHolder setSrc(int viewId, int resId) {
		return setImageView(viewId, resId);
	}

	/**
	 * 调用方传入的是 drawable 资源，所以设为背景资源。
	 */
	public ViewHolder setBackgroundColor(int viewId, int drawableId) {
		View view = getView(viewId);
		view.setBackgroundResource(drawableId);
		return this;
	}
}
