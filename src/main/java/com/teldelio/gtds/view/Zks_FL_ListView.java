/*
 * Moves the pull-to-refresh header through the states NONE, PULL, RELEASE and REFLASHING in
 * onTouchEvent. The header is driven by its top padding: -headerHeight hides it, 0 shows it fully,
 * and values in between follow the finger. Load-more is driven by scroll callbacks instead.
 * onScroll records positions, and when scrolling stops with the last row visible, a load starts
 * unless one is already running, a refresh is running, or canLoadMore rules it out. The host must
 * call reflashComplete, loadComplete or setfailData to return to idle, and no new refresh or load
 * starts before then.
 */
package com.teldelio.gtds.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.http.MyCookieStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载的 ListView。
 * 列表第 0 行是下拉刷新的头部，所以数据第 i 条在列表中的位置是 i+1；最后一行是加载更多的底部。
 * 在顶部下拉超过头部高度后松手，回调 IReflashListener.onReflash，数据到后调用 reflashComplete 收起头部；
 * 滚动停在最后一行时回调 ILoadListener.onLoad，数据到后调用 loadComplete。
 * setCount 给出最近一次拿到的条数：不足一页（MyCookieStore.everyPageNum）说明没有更多，不再回调 onLoad；
 * setLoad(false) 同样关掉加载更多，直到 setLoad(true)。
 */
public class Zks_FL_ListView extends ListView implements AbsListView.OnScrollListener {

	public interface ILoadListener {
		void onLoad();
	}

	public interface IReflashListener {
		void onReflash();
	}

	/**
	 * NONE means hidden, PULL means dragged but not far enough, RELEASE means lifting the finger
	 * will refresh, and REFLASHING means waiting for reflashComplete.
	 */
	private static final int NONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFLASHING = 3;
	/** 下拉距离超过头部高度再加这么多像素才算"松开刷新" */
	private static final int RELEASE_EXTRA = 30;

	private View header;
	private int headerHeight;
	private TextView tip;
	private TextView lastupdateTime;
	private ImageView arrow;
	private ProgressBar progress;

	private View footer;
	private View loadLayout;
	private ProgressBar loadProgress;
	private TextView loadTip;

	private int firstVisibleItem;
	private int lastVisibleItem;
	private int totalItemCount;
	private int scrollState;

	/**
	 * isRemark is set once a drag begins while the list is at the top, and startY is where that
	 * drag's distance is measured from.
	 */
	private boolean isRemark;
	private int startY;
	private int state = NONE;

	private boolean isLoading;
	private boolean isLoad = true;
	/** 最近一页的条数，-1 表示还不知道 */
	private int count = -1;

	private ILoadListener iLoadListener;
	private IReflashListener iReflashListener;

	public Zks_FL_ListView(Context context) {
		super(context);
		initView(context);
	}

	public Zks_FL_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public Zks_FL_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.header_layout, null);
		tip = (TextView) header.findViewById(R.id.tip);
		lastupdateTime = (TextView) header.findViewById(R.id.lastupdate_time);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		progress = (ProgressBar) header.findViewById(R.id.progress);
		// The header is measured by hand because the list has not laid it out yet, and its height
		// is needed now to hide it.
		measureView(header);
		headerHeight = header.getMeasuredHeight();
		topPadding(-headerHeight);
		// Added as a non-selectable header, which shifts every data position in the list by one.
		addHeaderView(header, null, false);

		footer = inflater.inflate(R.layout.footer_layout, null);
		loadLayout = footer.findViewById(R.id.load_layout);
		loadProgress = (ProgressBar) footer.findViewById(R.id.load_progress);
		loadTip = (TextView) footer.findViewById(R.id.load_tip);
		// The footer row always stays in the list; only its inner layout is shown or hidden.
		loadLayout.setVisibility(View.GONE);
		addFooterView(footer, null, false);

		// ListView keeps a single scroll listener, so a caller that sets another one replaces this
		// and stops load-more.
		super.setOnScrollListener(this);
	}

	/** 预先测量头部，得到它的高度 */
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// With a parent spec of 0 (unspecified), the width is left unbounded unless the header has
		// a fixed pixel width. The height is exact only when fixed, and otherwise the header's
		// natural height.
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height = p.height > 0
				? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(width, height);
	}

	private void topPadding(int top) {
		header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(),
				header.getPaddingBottom());
	}

	public void setReflshInterface(IReflashListener listener) {
		this.iReflashListener = listener;
	}

	public void setLoadInterface(ILoadListener listener) {
		this.iLoadListener = listener;
	}

	/** 最近一次拿到的条数 */
	public void setCount(int count) {
		this.count = count;
		updateFooter();
	}

	/** 是否还允许上拉加载 */
	public void setLoad(boolean load) {
		this.isLoad = load;
		updateFooter();
	}

	/** 是否正在下拉刷新 */
	public boolean isFlash() {
		return state == REFLASHING;
	}

	private boolean canLoadMore() {
		if (!isLoad) {
			return false;
		}
		int pageSize = MyCookieStore.everyPageNum;
		// Loading is allowed when no count has been reported or the page size is not positive.
		// Otherwise a full page suggests there is more: with page size 10, count 10 allows it and
		// count 7 does not.
		return count < 0 || pageSize <= 0 || count >= pageSize;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// This is one past the last visible position, so it equals totalItemCount once the footer
		// row is on screen.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// Only a stop at the very bottom triggers a load, and a running refresh blocks it so the
		// two never run at once.
		if (scrollState == SCROLL_STATE_IDLE && totalItemCount > 0
				&& lastVisibleItem >= totalItemCount && state != REFLASHING) {
			if (!isLoading && canLoadMore()) {
				isLoading = true;
				updateFooter();
				if (iLoadListener != null) {
					iLoadListener.onLoad();
				}
			} else if (!isLoading) {
				// 已经没有更多：在底部提示全部加载完毕
				loadLayout.setVisibility(View.VISIBLE);
				loadProgress.setVisibility(View.GONE);
				loadTip.setText(R.string.load_full);
			}
		}
	}

	private void updateFooter() {
		// When nothing is loading, the whole footer is hidden, including the "all loaded" tip;
		// setCount and setLoad do this too.
		if (isLoading) {
			loadLayout.setVisibility(View.VISIBLE);
			loadProgress.setVisibility(View.VISIBLE);
			loadTip.setText("正在加载...");
		} else {
			loadLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every event is then passed to super, so the list scrolls as usual; this switch only
		// watches the gesture.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (atTop()) {
				isRemark = true;
				startY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			onMove(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting in RELEASE starts the refresh and lifting in PULL hides the header. In
			// REFLASHING nothing changes until reflashComplete.
			if (state == RELEASE) {
				state = REFLASHING;
				reflashViewByState();
				if (iReflashListener != null) {
					iReflashListener.onReflash();
				}
			} else if (state == PULL) {
				state = NONE;
				reflashViewByState();
			}
			isRemark = false;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 列表是否停在最顶上（头部这一行可见） */
	private boolean atTop() {
		if (firstVisibleItem != 0) {
			return false;
		}
		// A list with no children counts as at the top. Otherwise the first child must not be
		// scrolled above the top edge.
		return getChildCount() == 0 || getChildAt(0).getTop() >= 0;
	}

	private void onMove(MotionEvent ev) {
		if (state == REFLASHING) {
			return;
		}
		if (!isRemark) {
			if (atTop()) {
				isRemark = true;
				startY = (int) ev.getY();
			}
			return;
		}
		// The header follows at half the finger's speed: with headerHeight 100, a 100 px drag
		// gives padding -50, so half the header shows.
		int space = (int) ev.getY() - startY;
		int padding = space / 2 - headerHeight;
		switch (state) {
		case NONE:
			if (space > 0) {
				state = PULL;
				reflashViewByState();
			}
			break;
		case PULL:
			topPadding(padding);
			// With headerHeight 100, RELEASE needs space / 2 above 130, which in integer division
			// means a drag of at least 262 px.
			if (space / 2 > headerHeight + RELEASE_EXTRA) {
				state = RELEASE;
				reflashViewByState();
			} else if (space <= 0) {
				state = NONE;
				isRemark = false;
				reflashViewByState();
			}
			break;
		case RELEASE:
			topPadding(padding);
			// The same threshold in reverse returns to PULL without hiding the header.
			if (space / 2 <= headerHeight + RELEASE_EXTRA) {
				state = PULL;
				reflashViewByState();
			}
			break;
		default:
			break;
		}
	}

	/** 按状态改头部的提示文字、箭头和进度条 */
	private void reflashViewByState() {
		switch (state) {
		case NONE:
			// Only NONE moves the header out of view; in PULL and RELEASE, onMove sets the
			// padding.
			topPadding(-headerHeight);
			break;
		case PULL:
			arrow.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
			tip.setText(R.string.pull_to_refresh);
			arrow.setRotation(0);
			break;
		case RELEASE:
			arrow.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
			tip.setText(R.string.release_to_refresh);
			arrow.setRotation(180);
			break;
		case REFLASHING:
			topPadding(0);
			arrow.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			tip.setText("正在刷新...");
			break;
		default:
			break;
		}
	}

	/** 刷新结束：收起头部并记下刷新时间 */
	public void reflashComplete() {
		state = NONE;
		isRemark = false;
		reflashViewByState();
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		lastupdateTime.setText(getContext().getString(R.string.lastUpdateTime) + time);
	}

	/** 加载结束：收起底部 */
	public void loadComplete() {
		isLoading = false;
		updateFooter();
	}

	/** 请求失败：头部、底部都收起，等下次再拉 */
	public void setfailData() {
		state = NONE;
		isRemark = false;
		reflashViewByState();
		// Resetting isLoading lets a failed load run again on the next stop at the bottom.
		loadComplete();
	}
}
