/*
 * Lets the user browse local storage through LocalFileAdapter and pick a file, returning its path
 * to the caller with result code 123. Tapping a directory reloads the adapter with that
 * directory's contents in place, while tapping a file ends the activity with that path.
 */
package com.teldelio.gtds.activity.skydrive;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.adapter.skydrive.LocalFileAdapter;
import com.teldelio.gtds.manager.BaseUI;

import java.io.File;

/**
 * 本地文件列表
 * 
 */
public class LocalFileActivity extends BaseUI {
	ListView localfile_list;
	/**
	 * Last tapped entry, taken from the adapter's paths at the tapped position.
	 */
	String path = "";
	LocalFileAdapter localFileAdapter;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.localfile_list);
		localfile_list = (ListView) findViewById(R.id.localfile_list);
		localFileAdapter = new LocalFileAdapter(LocalFileActivity.this);
		localfile_list.setAdapter(localFileAdapter);
	}

	@Override
	protected void initView() {
		super.initView();
	}
	@Override
	protected void initData() {
		super.initData();
		localfile_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				path = localFileAdapter.paths.get(arg2);
				File files = new File(path);
				// Directories are opened in place without leaving the activity; only a file ends
				// it.
				if (files.isDirectory()) {
					localFileAdapter.getFileDir(path);
					localFileAdapter.notifyDataSetChanged();
				} else {
					String fullPath = localFileAdapter.str + path;
					Intent intent = new Intent();
					intent.putExtra("path", path);
					setResult(123, intent);
					finish();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports an empty path under the same result code 123, so a caller can tell it apart
		// from a chosen file only by the path value.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("path", "");
			setResult(123, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
