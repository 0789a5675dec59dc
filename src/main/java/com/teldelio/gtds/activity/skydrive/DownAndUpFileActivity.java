/*
 * Shows a two-tab transfer screen. The download tab lists active downloads from the shared
 * DownloadManagers in lv_loading_file and finished ones in lv_finish_file. The upload tab reuses
 * lv_loading_file for a comma-joined path list kept in CacheUtils under "UPDATALIST". init finds
 * the views and must run before initView, which builds the adapters that the click handlers and
 * onResume call. Each active row's view holder is attached to its download's callback through a
 * weak reference, so DownloadRequestCallBack can redraw that row on every request event, and
 * refresh moves finished items between the manager's two lists.
 */
package com.teldelio.gtds.activity.skydrive;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.storm.ui.ProgressWheel;
import com.teldelio.gtds.R;
import com.teldelio.gtds.adapter.skydrive.FinishFileAdapter;
import com.teldelio.gtds.adapter.skydrive.UpdataListAdapter;
import com.teldelio.gtds.beans.DownloadInfo;
import com.teldelio.gtds.manager.BaseApplication;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.manager.DownloadManagers;
import com.teldelio.gtds.manager.DownloadService;
import com.teldelio.gtds.utils.CacheUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: DownAndUpFileActivity
 * @Description: 文件传输
 * 
 */
public class DownAndUpFileActivity extends BaseUI implements View.OnClickListener {
	/**
	 * Has no list of its own and reads straight from downloadManager; onDestroy treats a non-null
	 * value as the sign that initView ran before saving download state.
	 */
	private LoadingFileAdapter loadingFileAdapter;
	private FinishFileAdapter finishFileAdapter;
	/**
	 * Shared manager obtained from DownloadService in init; both adapters and every counter label
	 * read its active and success lists.
	 */
	private DownloadManagers downloadManager;
	private LinearLayout linear_back;
	private LinearLayout linear_sky_drive_enterprises;
	private ImageView img_view;
	private ImageView img;
	private RelativeLayout rel_report;
	private TextView textview;
	private ImageView img_spinner;
	private ListView lv_loading_file;
	private ListView lv_finish_file;
	private TextView tv_all_start;
	private TextView tv_file_clear;
	private TextView file_download;
	private TextView file_finish_download;
	private View view_sky_drive_individuals;
	private View view_sky_drive_enterprises;
	TextView txt_sky_drive_individuals;
	private TextView txt_sky_drive_enterprises;
	private LinearLayout ll_two;
	private UpdataListAdapter updataListAdapter;
	/**
	 * Shown together with ll_two and lv_finish_file on the download tab and hidden with them on
	 * the upload tab.
	 */
	private View view;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.sky_driver_download);

		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);

		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);

		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);

		textview = (TextView) findViewById(R.id.textview);
		textview.setVisibility(View.VISIBLE);
		textview.setText("文件传输");

		img_spinner = (ImageView) findViewById(R.id.img_spinner);

		img = (ImageView) findViewById(R.id.img);

		lv_loading_file = (ListView) findViewById(R.id.lv_loading_file);
		lv_finish_file = (ListView) findViewById(R.id.lv_finish_file);

		tv_all_start = (TextView) findViewById(R.id.tv_all_start);
		tv_file_clear = (TextView) findViewById(R.id.tv_file_clear);
		view_sky_drive_individuals = (View) findViewById(R.id.view_sky_drive_individuals);
		view_sky_drive_enterprises = (View) findViewById(R.id.view_sky_drive_enterprises);
		file_download = (TextView) findViewById(R.id.file_download);
		file_finish_download = (TextView) findViewById(R.id.file_finish_download);

		txt_sky_drive_individuals = (TextView) findViewById(R.id.txt_sky_drive_individuals);
		ll_two = (LinearLayout) findViewById(R.id.ll_two);

		txt_sky_drive_enterprises = (TextView) findViewById(R.id.txt_sky_drive_enterprises);
		txt_sky_drive_enterprises.setOnClickListener(this);

		// The counters are filled here from the manager's list sizes; later changes are recounted
		// in onClick, in the clear button's listener and in the SUCCESS branch of refresh.
		downloadManager = DownloadService
				.getDownloadManager(BaseApplication.getApplication());
		file_download.setText("正在下载(" + downloadManager.getDownloadInfoList().size()
				+ ")");
		file_finish_download.setText("下载完成("
				+ downloadManager.getDownloadInfoSuccesss().size() + ")");
		view = (View) findViewById(R.id.view);

		// 设置默认显示
		txt_sky_drive_enterprises.setTextColor(getResources().getColor(
				R.color.blue));
		// The screen opens on the download tab; only its colour and underline are set here, while
		// the adapter for that tab is attached in initView.
		view_sky_drive_enterprises.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initView() {
		super.initView();

		loadingFileAdapter = new LoadingFileAdapter(
				BaseApplication.getApplication());
		lv_loading_file.setAdapter(loadingFileAdapter);

		// One button serves both tabs and picks its action by comparing its current label with the
		// label the download-tab case of onClick sets; any other label, such as the one the upload
		// tab sets, clears the cached upload list instead.
		tv_all_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tv_all_start.getText().equals("全部开始")) {
					// Resumes every stored download with a new callback, then redraws so rows show
					// their new states.
					downloadManager.resumeAllDownload(new DownloadRequestCallBack());
					loadingFileAdapter.notifyDataSetChanged();
				} else {
					// Upload tab: clears the stored "UPDATALIST" and detaches the list. Switching
					// back to the download tab reattaches loadingFileAdapter.
					CacheUtils.putString(DownAndUpFileActivity.this, "UPDATALIST", "");
					lv_loading_file.setAdapter(null);
					file_download.setText("上传完成(0)");
				}

			}
		});
		tv_file_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the finished downloads through the manager and then recounts its success
				// list, instead of writing 0, so the label matches what the manager holds.
				downloadManager.removeAllSuccesssDownload();
				file_finish_download.setText("下载完成("
						+ downloadManager.getDownloadInfoSuccesss().size()
						+ ")");
				finishFileAdapter.notifyDataSetChanged();
			}
		});

		txt_sky_drive_individuals.setOnClickListener(this);

		finishFileAdapter = new FinishFileAdapter(
				BaseApplication.getApplication(),
				downloadManager.getDownloadInfoSuccesss(),
				R.layout.finish_item);
		finishFileAdapter = new FinishFileAdapter(
				BaseApplication.getApplication(),
				downloadManager.getDownloadInfoSuccesss(),
				R.layout.finish_item);
		// Must exist before any row reaches SUCCESS or the clear button is pressed, because both
		// call notifyDataSetChanged on it.
		lv_finish_file.setAdapter(finishFileAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rows may have changed state while the screen was hidden, so the list is redrawn from the
		// manager on every resume.
		loadingFileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {

		// 在Activity结束时备份下载信息
		if (loadingFileAdapter != null && downloadManager != null) {
			try {
				downloadManager.backupDownloadInfoList();
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		// Restores the download tab: shows the finished section, recounts both lists and puts
		// loadingFileAdapter back on the shared list view, undoing the upload tab's adapter or the
		// null set by the clear action.
		case R.id.txt_sky_drive_enterprises:
			txt_sky_drive_individuals.setTextColor(getResources().getColor(
					R.color.black));
			view_sky_drive_individuals.setVisibility(View.INVISIBLE);
			txt_sky_drive_enterprises.setTextColor(getResources().getColor(
					R.color.blue_list2));
			view_sky_drive_enterprises.setVisibility(View.VISIBLE);
			view_sky_drive_enterprises
					.setBackgroundResource(R.color.blue_list);
			tv_all_start.setText("全部开始");
			ll_two.setVisibility(View.VISIBLE);
			lv_finish_file.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
			file_download.setText("正在下载("
					+ downloadManager.getDownloadInfoList().size() + ")");
			file_finish_download.setText("下载完成("
					+ downloadManager.getDownloadInfoSuccesss().size() + ")");
			lv_loading_file.setAdapter(loadingFileAdapter);
			break;
		case R.id.txt_sky_drive_individuals:

			txt_sky_drive_individuals.setTextColor(getResources().getColor(
					R.color.blue_list2));
			view_sky_drive_individuals.setVisibility(View.VISIBLE);
			view_sky_drive_individuals
					.setBackgroundResource(R.color.blue_list);
			txt_sky_drive_enterprises.setTextColor(getResources().getColor(
					R.color.black));
			view_sky_drive_enterprises.setVisibility(View.INVISIBLE);

			// The upload list is one comma-joined string. split drops trailing empty strings, so
			// "a,b," gives [a, b], but an empty or missing entry gives [""], which the check below
			// removes so the count becomes 0.
			String pathTemp = CacheUtils.getString(this, "UPDATALIST", "");
			String[] strs = pathTemp.split(",");

			List<String> dats = Arrays.asList(strs);
			// Copied into an ArrayList because the list from Arrays.asList has a fixed size and
			// its remove would throw.
			List<String> datas = new ArrayList<String>(dats);
			if (datas.get(datas.size() - 1).equals("")) {// 除去list里最后一个空值
				datas.remove(datas.size() - 1);
			}

			updataListAdapter = new UpdataListAdapter(this, datas,
					R.layout.folder_item);
			lv_loading_file.setAdapter(updataListAdapter);

			file_download.setText("上传完成(" + datas.size() + ")");

			ll_two.setVisibility(View.GONE);
			lv_finish_file.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			// Switches the shared button to its clear-list role; the listener in initView checks
			// this label.
			tv_all_start.setText("清除列表");

			break;
		default:
			break;
		}
	}

	/**
	 * Count, items and rows all come from downloadManager by position, so the adapter shows
	 * whatever the manager's active list holds at each redraw.
	 */
	public class LoadingFileAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;

		public LoadingFileAdapter(Context context) {
			this.mContext = context;
			this.mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// A null manager is reported as an empty list.
			return downloadManager == null ? 0 : downloadManager
					.getDownloadInfoListCount();
		}

		@Override
		public Object getItem(int position) {
			return downloadManager.getDownloadInfo(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			DownloadItemViewHolder viewHolder = null;

			DownloadInfo downloadInfo = downloadManager.getDownloadInfo(position);
			// A new row inflates the layout, injects its views into a fresh holder and stores the
			// holder as the tag. A recycled row takes its holder from the tag and rebinds it to
			// the item at this position, so one holder serves different downloads over time.
			if (view == null) {
				view = mInflater.inflate(R.layout.downloading_item, null);
				viewHolder = new DownloadItemViewHolder(downloadInfo);
				ViewUtils.inject(viewHolder, view);
				view.setTag(viewHolder);
				viewHolder.refresh();
			} else {
				viewHolder = (DownloadItemViewHolder) view.getTag();
				viewHolder.update(downloadInfo);
			}
			// The icon is chosen by exact, case-sensitive match on the type string; any value not
			// listed falls to the generic icon.
			String name = downloadInfo.getType();
			if (name.equals("word")) {
				viewHolder.img_txt.setBackgroundResource(R.drawable.word_small);
			} else if (name.equals("photo")) {
				viewHolder.img_txt.setBackgroundResource(R.drawable.jpg);
			} else if (name.equals("rar")) {
				viewHolder.img_txt.setBackgroundResource(R.drawable.rar);
			} else if (name.equals("ai")) {
				viewHolder.img_txt.setBackgroundResource(R.drawable.ai);
			} else if (name.equals("fla")) {
				viewHolder.img_txt.setBackgroundResource(R.drawable.fla);
			} else if (name.equals("html")) {
				viewHolder.img_txt.setBackgroundResource(R.drawable.html);
			} else if (name.equals("pdf")) {
				viewHolder.img_txt.setBackgroundResource(R.drawable.pdf);
			} else if (name.equals("ppt")) {
				viewHolder.img_txt.setBackgroundResource(R.drawable.ppt);
			} else if (name.equals("psd")) {
				viewHolder.img_txt.setBackgroundResource(R.drawable.ps);
			} else if (name.equals("swf")) {
				viewHolder.img_txt.setBackgroundResource(R.drawable.swf);
			} else if (name.equals("txt")) {
				viewHolder.img_txt.setBackgroundResource(R.drawable.txt);
			} else if (name.equals("excel")) {
				viewHolder.img_txt.setBackgroundResource(R.drawable.xls);
			} else if (name.equals("zip")) {
				viewHolder.img_txt.setBackgroundResource(R.drawable.zip);
			} else if (name.equals("exe")) {
				viewHolder.img_txt.setBackgroundResource(R.drawable.exe);
			} else {
				viewHolder.img_txt.setBackgroundResource(R.drawable.others);
			}

			viewHolder.txt_name.setText(downloadInfo.getAuthor());

			// Links the running request back to this row. A manager callback without a base
			// callback is given a DownloadRequestCallBack, and the holder is stored as the user
			// tag through a WeakReference, so the request never holds the holder strongly.
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> calback = handler.getRequestCallBack();
				if (calback instanceof DownloadManagers.ManagerCallBack) {
					DownloadManagers.ManagerCallBack managerCallBack = (DownloadManagers.ManagerCallBack) calback;
					if (managerCallBack.getBaseCallBack() == null) {
						managerCallBack
								.setBaseCallBack(new DownloadRequestCallBack());
					}
				}
				calback.setUserTag(new WeakReference<DownloadItemViewHolder>(
						viewHolder));
			}

			return view;
		}

		/**
		 * Binds one downloading_item row to a DownloadInfo; ViewUtils.inject in getView fills the
		 * ViewInject fields and wires the OnClick method.
		 */
		public class DownloadItemViewHolder {
			@ViewInject(R.id.action_txt)
			TextView action_txt;
			@ViewInject(R.id.img_txt)
			ImageView img_txt;
			@ViewInject(R.id.iv_download)
			ImageView iv_download;
			@ViewInject(R.id.progress_bar_two)
			ProgressWheel progress_bar_two;
			@ViewInject(R.id.txt_name)
			TextView txt_name;
			@ViewInject(R.id.txt_size)
			TextView txt_size;
			@ViewInject(R.id.txt_title)
			TextView txt_title;

			private DownloadInfo downloadInfo;

			public DownloadItemViewHolder(DownloadInfo downloadInfo) {
				this.downloadInfo = downloadInfo;
			}

			public void update(DownloadInfo downloadInfo) {
				this.downloadInfo = downloadInfo;
				this.refresh();
			}

			/**
			 * Tapping the action text stops a waiting, started or loading download and resumes a
			 * cancelled or failed one with a new callback; any other state does nothing.
			 */
			@OnClick(R.id.action_txt)
			public void stop(View view) {
				HttpHandler.State state = downloadInfo.getState();
				switch (state) {
				case WAITING:
					iv_download.setBackgroundResource(R.drawable.ic_resume);
				case STARTED:
					iv_download.setBackgroundResource(R.drawable.ic_resume);
				case LOADING:
					iv_download.setBackgroundResource(R.drawable.ic_download);
					try {
						downloadManager.stopDownload(downloadInfo);
					} catch (DbException e) {
						LogUtils.e(e.getMessage(), e);
					}
					break;
				case CANCELLED:
					iv_download.setBackgroundResource(R.drawable.ic_download);
				case FAILURE:
					iv_download.setBackgroundResource(R.drawable.ic_download);
					try {
						downloadManager.resumeDownload(downloadInfo,
								new DownloadRequestCallBack());
					} catch (DbException e) {
						LogUtils.e(e.getMessage(), e);
					}
					loadingFileAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}

			/**
			 * Redraws the row from downloadInfo; it is called from getView and from
			 * DownloadRequestCallBack on each request event.
			 */
			private void refresh() {
				txt_title.setText(downloadInfo.getFileName());
				// The wheel takes degrees, so a download at 512 of 1024 bytes gives 512 * 360 /
				// 1024 = 180, half a turn.
				if (downloadInfo.getProgress() > 0) {
					progress_bar_two
							.setProgress((int) (downloadInfo.getProgress()
									* 360 / downloadInfo.getFileLength()));
				} else {
					progress_bar_two.setProgress(0);
				}
				HttpHandler.State state = downloadInfo.getState();
				switch (state) {
				case WAITING:
					action_txt.setText("等待中");
					break;
				case STARTED:
					action_txt.setText("准备中");
					break;
				case LOADING:
					// A download at 512 of 1024 bytes shows 512 * 100 / 1024 = 50%.
					action_txt.setText(downloadInfo.getProgress() * 100
							/ downloadInfo.getFileLength() + "%");
					break;
				case CANCELLED:
					action_txt.setText("Cancelled");
					break;
				case SUCCESS:
					action_txt.setTextColor(Color.BLACK);
					action_txt.setText("Success");
					// Reaching SUCCESS moves the item from the active list to the finished list,
					// once however often the row is refreshed, and updates both tab counters.
					if (downloadManager.getDownloadInfoList().remove(downloadInfo)) {
						downloadManager.getDownloadInfoSuccesss().add(downloadInfo);
					}
					file_download.setText("正在下载("
							+ downloadManager.getDownloadInfoList().size()
							+ ")");
					file_finish_download.setText("下载完成("
							+ downloadManager.getDownloadInfoSuccesss().size()
							+ ")");
					// The finished list is refreshed here because this branch is where an item
					// joins the success list.
					finishFileAdapter.notifyDataSetChanged();

					break;
				case FAILURE:
					action_txt.setTextColor(Color.RED);
					action_txt.setText("传输失败");
					break;
				default:
					break;
				}

				loadingFileAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Every request event does the same thing: it takes the row holder that getView stored as
	 * userTag and refreshes it. If no tag was set, or the holder has been collected, the event is
	 * ignored.
	 */
	private class DownloadRequestCallBack extends RequestCallBack<File> {

		@SuppressWarnings("unchecked")
		private void refreshListItem() {
			if (userTag == null)
				return;
			// The cast is unchecked because userTag is untyped; the only user tag this code sets
			// is the WeakReference to a holder in getView.
			WeakReference<LoadingFileAdapter.DownloadItemViewHolder> tag = (WeakReference<LoadingFileAdapter.DownloadItemViewHolder>) userTag;
			LoadingFileAdapter.DownloadItemViewHolder holder = tag.get();
			if (holder != null) {
				holder.refresh();
			}
		}

		@Override
		public void onStart() {
			refreshListItem();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			refreshListItem();
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			refreshListItem();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			refreshListItem();
		}

		@Override
		public void onCancelled() {
			refreshListItem();
		}
	}
}
