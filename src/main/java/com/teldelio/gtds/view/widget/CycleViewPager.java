/*
 * setData fills imageViews and adds one indicator dot per real image, and the adapter hands out
 * those same views by position. onPageSelected maps a copy page to its real page in
 * currentPosition, and once scrolling is idle, onPageScrollStateChanged jumps there without
 * animation. While isWheel is true, the auto-play runnable posts itself again every time ms on the
 * handler, and skips its turn while dragging or just after release. onCreateView must run before
 * setData or setWheel, which use viewPager, indicatorLayout and handler, and setCycle must come
 * before setData, which reads it.
 */
package com.teldelio.gtds.view.widget;

import android.app.Fragment;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播（商品详情的图片）：ViewPager 加一排圆点指示器。
 * 循环模式下调用方给的图片比 infos 多两张：第 0 张是最后一张的副本，最后一张是第一张的副本；
 * 翻到副本时悄悄跳到对应的真图，看起来首尾相接。自动轮播时每隔 time 毫秒翻到下一张，手指拖动时暂停。
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	/** 点击图片的回调：info 是该图的数据，position 是它在 ViewPager 中的位置（循环模式下从 1 起） */
	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}

	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private ImageView[] indicators;
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private ViewPagerAdapter adapter;
	private ImageCycleViewListener mImageCycleViewListener;
	private CycleViewPagerHandler handler;
	private int time = 5000;
	/**
	 * After the mapping in onPageSelected, in cycle mode this always points at a real page, from 1
	 * to size - 2.
	 */
	private int currentPosition = 0;
	private boolean isScrolling = false;
	private boolean isCycle = false;
	private boolean isWheel = false;
	private long releaseTime = 0;

	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Returning without posting again ends the loop once the fragment is detached, the
			// activity is finishing, or auto-play is off.
			if (getActivity() == null || getActivity().isFinishing() || !isWheel) {
				return;
			}
			long now = SystemClock.uptimeMillis();
			// 手指刚松开不久就不翻，等满一个间隔
			if (!isScrolling && now - releaseTime >= time - 100 && imageViews.size() > 1) {
				// In cycle mode with 5 views, page 3 goes to page 4, the copy of the first image;
				// onPageSelected maps that to 1, and the idle state jumps there.
				int next = (currentPosition + 1) % imageViews.size();
				viewPager.setCurrentItem(next, true);
			}
			// Posted again even when the turn was skipped, so the loop keeps running.
			handler.postDelayed(runnable, time);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_cycle_viewpager_contet, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		viewPager.addOnPageChangeListener(this);
		handler = new CycleViewPagerHandler(getActivity());
		return view;
	}

	/**
	 * 放入图片和对应的数据，先显示第一张真图。
	 */
	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
		mImageCycleViewListener = listener;
		infos = list;
		imageViews.clear();
		if (views == null || views.size() == 0) {
			return;
		}
		imageViews.addAll(views);

		// Cycle mode has two copy pages, so 5 views give 3 dots; the max keeps the count from
		// going negative with fewer than two views.
		int ivSize = isCycle ? Math.max(0, views.size() - 2) : views.size();
		indicatorLayout.removeAllViews();
		indicators = new ImageView[ivSize];
		for (int i = 0; i < ivSize; i++) {
			View item = LayoutInflater.from(getActivity())
					.inflate(R.layout.view_cycle_viewpager_indicator, indicatorLayout, false);
			indicators[i] = (ImageView) item.findViewById(R.id.image_indicator);
			indicatorLayout.addView(item);
		}

		adapter = new ViewPagerAdapter();
		// Keeps up to three pages on each side attached, so small sets stay in place while
		// swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);
		currentPosition = isCycle ? 1 : 0;
		viewPager.setCurrentItem(currentPosition);
		// Dot 0 matches the first real image in both modes.
		setIndicator(0);
	}

	/** 指示器放到底部居中 */
	public void setIndicatorCenter() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(params);
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/** 开关自动轮播 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		// Removing first leaves only one runnable pending, so repeated calls do not make it run
		// more often.
		handler.removeCallbacks(runnable);
		if (isWheel) {
			handler.postDelayed(runnable, time);
		}
	}

	/** 自动轮播的间隔，毫秒 */
	public void setTime(int time) {
		this.time = time;
		if (isWheel) {
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, time);
		}
	}

	private void setIndicator(int selectedPosition) {
		if (indicators == null) {
			return;
		}
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource(
					i == selectedPosition ? R.drawable.icon_point_pre : R.drawable.icon_point);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// With 5 views, max is 4: page 0 maps to 3, page 4 maps to 1, and the others stay. The dot
		// is one less, so page 3 lights dot 2.
		int max = imageViews.size() - 1;
		int position = arg0;
		currentPosition = arg0;
		if (isCycle) {
			if (arg0 == 0) {
				currentPosition = max - 1;
			} else if (arg0 == max) {
				currentPosition = 1;
			}
			position = currentPosition - 1;
		}
		setIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			isScrolling = true;
			return;
		}
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			releaseTime = SystemClock.uptimeMillis();
			// 停在副本上时换到对应的真图
			if (viewPager.getCurrentItem() != currentPosition) {
				viewPager.setCurrentItem(currentPosition, false);
			}
		}
		// Any state other than dragging, including settling, clears isScrolling.
		isScrolling = false;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onDestroyView() {
		if (handler != null) {
			// Removing the callback keeps the runnable, which posts itself again, from outliving
			// the view.
			handler.removeCallbacks(runnable);
		}
		super.onDestroyView();
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ImageView v = imageViews.get(position);
			if (mImageCycleViewListener != null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Uses currentPosition at click time, not this page's own position. In
						// cycle mode the info index is one less, so page 2 gives infos[1].
						int index = isCycle ? currentPosition - 1 : currentPosition;
						if (index >= 0 && index < infos.size()) {
							mImageCycleViewListener.onImageClick(infos.get(index), currentPosition, v);
						}
					}
				});
			}
			// A view that is still attached from earlier is removed first, because a View can have
			// only one parent.
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			container.addView(v);
			return v;
		}
	}
}
