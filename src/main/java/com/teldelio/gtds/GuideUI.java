/*
 * Shows a swipeable series of four full-screen images in a ViewPager, with an enter button that
 * appears only on the last page. init wires up the adapter and the page listener. A click on the
 * button runs enter, which records in the cache that the first open is done, opens the login
 * screen and finishes this one. Subclasses can override enter to send the user somewhere else.
 */
package com.teldelio.gtds;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldelio.gtds.activity.login.LoginActivity;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.CacheUtils;

/**
 * 引导页：首次打开时由SplashUI进入，翻到最后一页点“立即体验”后不再显示，进入登录页
 */
public class GuideUI extends BaseUI implements View.OnClickListener {
	/** 引导页图片 */
	private static final int[] PAGES = { R.drawable.step4_1, R.drawable.step4_2,
			R.drawable.step4_3, R.drawable.step4_4 };
	private TextView btn;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.guide);
		// btn is a field because the page listener below toggles it; before the first swipe its
		// visibility comes from the layout.
		btn = (TextView) findViewById(R.id.btn);
		btn.setOnClickListener(this);
		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is a new ImageView stretched to fill the pager. It is also the key
				// object returned, which is why isViewFromObject compares by identity.
				ImageView iv = new ImageView(GuideUI.this);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageResource(PAGES[position]);
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 只有最后一页显示进入按钮
				btn.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		enter();
	}

	/** 看完引导页 */
	protected void enter() {
		CacheUtils.putBoolean(this, SplashUI.IS_FIRST_OPEN, false);
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
