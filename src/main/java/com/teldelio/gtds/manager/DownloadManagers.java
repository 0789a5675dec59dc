/*
 * Keeps two in-memory lists of file downloads, one for unfinished entries and one for finished
 * entries, and mirrors every entry to a row in the download table of download.db. The constructor
 * rebuilds both lists from that table. Add, resume and stop start or cancel an HttpUtils download
 * and write the entry back through save. While a transfer runs, ManagerCallBack copies live
 * progress and handler state into the entry. backupDownloadInfoList writes every entry at once,
 * and a row's id ties it to its entry so that later saves update the row instead of inserting a
 * new one.
 */
package com.teldelio.gtds.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldelio.gtds.beans.DownloadInfo;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 网盘文件下载管理：正在下载和已下载两个列表，下载由 HttpUtils 保存到目标文件；
 * 列表保存在数据库 download.db，下次启动时恢复（未完成的恢复为暂停）
 */
public class DownloadManagers {
	private static final String TABLE = "download";
	private final SQLiteDatabase db;
	/**
	 * Unfinished entries: on load, every row whose state is not SUCCESS ends up here.
	 */
	private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
	/**
	 * Entries read back with state SUCCESS; removeAllSuccesssDownload empties this list.
	 */
	private final List<DownloadInfo> successs = new ArrayList<DownloadInfo>();

	DownloadManagers(Context appContext) {
		// The database version is 1 and onUpgrade does nothing, so raising the version would leave
		// the table exactly as it was created.
		db = new SQLiteOpenHelper(appContext, "download.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				// Column order matters: the constructor reads columns by position, so id is 0 and
				// autoRename is 10.
				d.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT,"
						+ " fileName TEXT, author TEXT, savePath TEXT, type TEXT, progress INTEGER,"
						+ " fileLength INTEGER, state TEXT, autoResume INTEGER, autoRename INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		// Ordering by id returns entries in the order they were first saved.
		Cursor c = db.query(TABLE, null, null, null, null, null, "id");
		try {
			while (c.moveToNext()) {
				DownloadInfo info = new DownloadInfo();
				info.setId(c.getLong(0));
				info.setDownloadUrl(c.getString(1));
				info.setFileName(c.getString(2));
				info.setAuthor(c.getString(3));
				info.setFileSavePath(c.getString(4));
				info.setType(c.getString(5));
				info.setProgress(c.getLong(6));
				info.setFileLength(c.getLong(7));
				// valueOf throws IllegalArgumentException for any text that is not a
				// HttpHandler.State name; save only ever writes state.name() into this column.
				HttpHandler.State state = HttpHandler.State.valueOf(c.getString(8));
				info.setAutoResume(c.getInt(9) == 1);
				info.setAutoRename(c.getInt(10) == 1);
				if (state == HttpHandler.State.SUCCESS) {
					info.setState(state);
					successs.add(info);
				} else {
					// Any other state, such as a row saved as LOADING when the process ended,
					// comes back as CANCELLED. No handler exists for it yet, so it needs a new
					// start to run again.
					info.setState(state == HttpHandler.State.FAILURE ? state : HttpHandler.State.CANCELLED);
					downloadInfoList.add(info);
				}
			}
		} finally {
			c.close();
		}
	}

	public List<DownloadInfo> getDownloadInfoList() {
		return downloadInfoList;
	}

	public List<DownloadInfo> getDownloadInfoSuccesss() {
		return successs;
	}

	public int getDownloadInfoListCount() {
		return downloadInfoList.size();
	}

	/**
	 * get throws IndexOutOfBoundsException outside 0 to count minus 1.
	 */
	public DownloadInfo getDownloadInfo(int index) {
		return downloadInfoList.get(index);
	}

	/** 新建下载并开始；callback 可为 null，列表界面之后再接上 */
	public void addNewDownload(String url, String fileName, String author, String target,
			boolean autoResume, boolean autoRename, RequestCallBack<File> callback, String type)
			throws DbException {
		// The id stays 0 here, so save inserts a new row and stores the id it returns.
		DownloadInfo info = new DownloadInfo();
		info.setDownloadUrl(url);
		info.setFileName(fileName);
		info.setAuthor(author);
		info.setFileSavePath(target);
		info.setAutoResume(autoResume);
		info.setAutoRename(autoRename);
		info.setType(type);
		// start runs before save so that the stored state is the new handler's state; save calls
		// name() on that state.
		start(info, callback);
		downloadInfoList.add(info);
		save(info);
	}

	public void resumeDownload(DownloadInfo info, RequestCallBack<File> callback) throws DbException {
		// The same URL, save path and autoResume and autoRename flags are handed to a new
		// HttpUtils request.
		start(info, callback);
		save(info);
	}

	/** 继续所有暂停或失败的下载 */
	public void resumeAllDownload(RequestCallBack<File> callback) {
		// The loop iterates over a copy, so changes to downloadInfoList made during start cannot
		// break it. Unlike resumeDownload, it does not save the entries.
		for (DownloadInfo info : new ArrayList<DownloadInfo>(downloadInfoList)) {
			if (info.getState() == HttpHandler.State.CANCELLED
					|| info.getState() == HttpHandler.State.FAILURE) {
				start(info, callback);
			}
		}
	}

	public void stopDownload(DownloadInfo info) throws DbException {
		// An entry loaded from the database has no handler until it is started, so for it only the
		// state change and the save apply.
		if (info.getHandler() != null) {
			info.getHandler().cancel();
		}
		info.setState(HttpHandler.State.CANCELLED);
		save(info);
	}

	/** 清空已下载列表（文件保留） */
	public void removeAllSuccesssDownload() {
		for (DownloadInfo info : successs) {
			// Only the database rows are removed; the downloaded files on disk stay.
			db.delete(TABLE, "id = ?", new String[] { String.valueOf(info.getId()) });
		}
		successs.clear();
	}

	public void backupDownloadInfoList() throws DbException {
		// One loop over both lists saves unfinished and finished entries alike.
		for (List<DownloadInfo> list : new List[] { downloadInfoList, successs }) {
			for (DownloadInfo info : list) {
				if (info.getHandler() != null) {
					// The handler's current state is taken so that a transfer that is still
					// running, or finished since the last callback, is stored as it is now.
					// Entries never started keep their loaded state.
					info.setState(info.getHandler().getState());
				}
				save(info);
			}
		}
	}

	private void start(DownloadInfo info, RequestCallBack<File> callback) {
		HttpUtils http = new HttpUtils();
		// 带上登录会话
		http.configCookieStore(MyCookieStore.cookieStore);
		HttpHandler<File> handler = http.download(info.getDownloadUrl(), info.getFileSavePath(),
				info.isAutoResume(), info.isAutoRename(), new ManagerCallBack(info, callback));
		info.setHandler(handler);
		// The handler's state right after download() is stored at once, so the lists and save
		// never see an unset state.
		info.setState(handler.getState());
	}

	private void save(DownloadInfo info) throws DbException {
		ContentValues values = new ContentValues();
		values.put("url", info.getDownloadUrl());
		values.put("fileName", info.getFileName());
		values.put("author", info.getAuthor());
		values.put("savePath", info.getFileSavePath());
		values.put("type", info.getType());
		values.put("progress", info.getProgress());
		values.put("fileLength", info.getFileLength());
		values.put("state", info.getState().name());
		values.put("autoResume", info.isAutoResume() ? 1 : 0);
		values.put("autoRename", info.isAutoRename() ? 1 : 0);
		try {
			// An id of 0 means never saved. For example, insertOrThrow returns 5, and every later
			// save then updates row 5.
			if (info.getId() == 0) {
				info.setId(db.insertOrThrow(TABLE, null, values));
			} else {
				db.update(TABLE, values, "id = ?", new String[] { String.valueOf(info.getId()) });
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	/**
	 * 记下进度和状态，再转给界面的回调（baseCallBack，可后设）；userTag 也交给界面的回调
	 */
	public static class ManagerCallBack extends RequestCallBack<File> {
		private final DownloadInfo info;
		/**
		 * setBaseCallBack swaps this when a screen attaches or leaves, so every forward checks it
		 * for null.
		 */
		private RequestCallBack<File> baseCallBack;

		ManagerCallBack(DownloadInfo info, RequestCallBack<File> baseCallBack) {
			this.info = info;
			this.baseCallBack = baseCallBack;
		}

		public RequestCallBack<File> getBaseCallBack() {
			return baseCallBack;
		}

		public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
			this.baseCallBack = baseCallBack;
		}

		@Override
		public void setUserTag(Object userTag) {
			super.setUserTag(userTag);
			if (baseCallBack != null) {
				baseCallBack.setUserTag(userTag);
			}
		}

		/**
		 * Called first in each callback, so the screen's callback already reads the updated state.
		 */
		private void syncState() {
			if (info.getHandler() != null) {
				info.setState(info.getHandler().getState());
			}
		}

		@Override
		public void onStart() {
			syncState();
			if (baseCallBack != null) {
				baseCallBack.onStart();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			syncState();
			// For example, onLoading(2000, 500, false) sets length 2000 and progress 500. These
			// values stay in memory until the next save.
			info.setFileLength(total);
			info.setProgress(current);
			if (baseCallBack != null) {
				baseCallBack.onLoading(total, current, isUploading);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			syncState();
			if (baseCallBack != null) {
				baseCallBack.onSuccess(responseInfo);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			syncState();
			// Failures are logged even when no screen callback is attached.
			LogUtils.e(error);
			if (baseCallBack != null) {
				baseCallBack.onFailure(error, msg);
			}
		}

		@Override
		public void onCancelled() {
			syncState();
			if (baseCallBack != null) {
				baseCallBack.onCancelled();
			}
		}
	}
}
