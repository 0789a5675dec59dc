/*
 * Static holders for the main screen's ViewPager and its adapter, plus the abstract adapter whose
 * falsh(int) subclasses implement to reload one page. Being static, both are null until assigned
 * and outlive any single screen.
 */
package com.teldelio.gtds.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * 主界面内容页的引用：其它界面返回时把适配器重新设给 ViewPager，或刷新某一页
 */
public class ContentFragment extends Fragment {
	public static ViewPager mViewPager;
	public static ContentAdapter mAdapter;

	/** 内容页的适配器（MainUI.ContentAdapters） */
	public static abstract class ContentAdapter extends FragmentPagerAdapter {
		public ContentAdapter(FragmentManager fm) {
			super(fm);
		}

		/** 刷新第 position 页的数据 */
		public abstract void falsh(int position);
	}
}
