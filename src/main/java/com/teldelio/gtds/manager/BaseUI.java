/*
 * Keeps static state shared across screens: the foreground activity, a list of activities to close
 * together, and a message dialog rebuilt for whichever screen resumed last. Subclasses override
 * the empty hooks, and setNet can be called again later to reload data.
 */
package com.teldelio.gtds.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.teldelio.gtds.dialog.MessageDialog;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类：onCreate 中依次调用 init()（子类设置界面）、initView()、setNet()。
 * setNet() 在子线程执行 setData()（可做耗时的网络请求），完成后在主线程执行 initData()。
 */
public class BaseUI extends FragmentActivity {
	private static Activity mForegroundActivity;
	private static final List<Activity> mDestoryActivities = new ArrayList<Activity>();
	/** 网络失败时显示的提示框（属于前台界面） */
	public static Dialog messageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		MyCookieStore.width = dm.widthPixels;
		MyCookieStore.height = dm.heightPixels;
		mForegroundActivity = this;
		// Built before init() so subclass hooks can use it; onResume rebuilds it so it belongs to
		// the screen resumed most recently.
		messageDialog = new MessageDialog(this, "");
		init();
		initView();
		setNet();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mForegroundActivity = this;
		messageDialog = new MessageDialog(this, "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDestoryActivities.remove(this);
		// Clears the reference only while this screen is still the foreground one, so a newer
		// screen's entry is kept.
		if (mForegroundActivity == this) {
			mForegroundActivity = null;
		}
	}

	/** 子类设置界面 */
	protected void init() {
	}

	/** 初始化控件 */
	protected void initView() {
	}

	/** 初始化列表 */
	protected void initList() {
	}

	/** 加载数据，在子线程执行 */
	public void setData() {
	}

	/** 显示数据，在主线程执行（setData 之后） */
	protected void initData() {
	}

	/** 子线程执行 setData()，然后在主线程执行 initData() */
	public void setNet() {
		new Thread() {
			@Override
			public void run() {
				setData();
				UIUtils.runInMainThread(new Runnable() {
					@Override
					public void run() {
						// The worker may finish after the user has left; skipping initData on a
						// finishing screen avoids touching views that are going away.
						if (!isFinishing()) {
							initData();
						}
					}
				});
			}
		}.start();
	}

	/** 当前在前台的界面 */
	public static Activity getForegroundActivity() {
		return mForegroundActivity;
	}

	/** 登记界面，destoryActivity() 时一起关闭 */
	public static void addDestoryActivity(Activity activity) {
		if (!mDestoryActivities.contains(activity)) {
			mDestoryActivities.add(activity);
		}
	}

	/** 关闭所有登记的界面 */
	public static void destoryActivity() {
		// The list is copied and cleared before finishing, since each finish leads to onDestroy,
		// which removes the activity from this same list.
		List<Activity> list = new ArrayList<Activity>(mDestoryActivities);
		mDestoryActivities.clear();
		for (Activity activity : list) {
			activity.finish();
		}
	}
}
