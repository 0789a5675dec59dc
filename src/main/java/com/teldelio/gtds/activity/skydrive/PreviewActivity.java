/*
 * Shows one file's name, formatted size and type icon, and on the download button queues the file
 * in the download manager and opens the transfer list. init takes the FileInfo passed as the
 * "file" extra and fills the header, while initData only registers the download click. The
 * download target is built from a fixed folder plus the file's name and checked with
 * isInsideFolder before anything is deleted or queued.
 */
package com.teldelio.gtds.activity.skydrive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.FileInfo;
import com.teldelio.gtds.manager.BaseApplication;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.manager.DownloadManagers;
import com.teldelio.gtds.manager.DownloadService;
import com.teldelio.gtds.utils.StringUtils;
import com.teldelio.gtds.utils.UIUtils;

import java.io.File;
import java.io.IOException;

/**
 * 预览界面
 * @ClassName：PreviewActivity
 */
public class PreviewActivity extends BaseUI implements View.OnClickListener{

	private LinearLayout linear_back;
	private ImageView img_view,img_title;
	private RelativeLayout rel_report;
	private TextView textview,txt_title,txt_down,textView1;
	/**
	 * Set in init from the intent extra and read by every later step; the name, size, type, author
	 * and download URL all come from it.
	 */
	FileInfo file;
	private DownloadManagers downloadManager = null;
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.sky_drive_preview);
		file = (FileInfo)getIntent().getExtras().getSerializable("file");
		txt_down = (TextView)findViewById(R.id.txt_down);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout)findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView)findViewById(R.id.textview);
		textview.setText("文件预览");
		txt_title = (TextView)findViewById(R.id.txt_title);
		txt_title.setText(file.getName());
		textView1=(TextView)findViewById(R.id.textView1);
		img_title=(ImageView)findViewById(R.id.img_title);
		// formatFileSize turns the value from getSize into the text shown under the title.
		textView1.setText(StringUtils.formatFileSize(file.getSize()));
		
		// The type string picks the large icon by exact match: "psd" gives ps_big and "excel"
		// gives xls_big, while any unlisted value such as "mp3" falls through to others_big.
		if(file.getType().equals("word")){
			img_title.setBackgroundResource(R.drawable.word_big);
		}else if(file.getType().equals("photo")){
			img_title.setBackgroundResource(R.drawable.jpg_big);
		}else if(file.getType().equals("rar")){
			img_title.setBackgroundResource(R.drawable.rar_big);
		}else if(file.getType().equals("ai")){
			img_title.setBackgroundResource(R.drawable.ai_big);
		}else if(file.getType().equals("fla")){
			img_title.setBackgroundResource(R.drawable.fla_big);
		}else if(file.getType().equals("html")){
			img_title.setBackgroundResource(R.drawable.html_big);
		}else if(file.getType().equals("pdf")){
			img_title.setBackgroundResource(R.drawable.pdf_big);
		}else if(file.getType().equals("ppt")){
			img_title.setBackgroundResource(R.drawable.ppt_big);
		}else if(file.getType().equals("psd")){
			img_title.setBackgroundResource(R.drawable.ps_big);
		}else if(file.getType().equals("swf")){
			img_title.setBackgroundResource(R.drawable.swf_big);
		}else if(file.getType().equals("txt")){
			img_title.setBackgroundResource(R.drawable.txt_big);
		}else if(file.getType().equals("excel")){
			img_title.setBackgroundResource(R.drawable.xls_big);
		}else if(file.getType().equals("zip")){
			img_title.setBackgroundResource(R.drawable.zip_big);
		}else if(file.getType().equals("exe")){
			img_title.setBackgroundResource(R.drawable.exe_big);
		}else{
			img_title.setBackgroundResource(R.drawable.others_big);
		}
	
	}

	@Override
	protected void initData() {
		super.initData();
		txt_down.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent mIntent ;
		Bundle mBundle ;
		switch(v.getId()){
		case R.id.linear_back:
			finish();
			break;
		// Each click fetches the download manager from the application context rather than keeping
		// one from init, then queues the file and opens the transfer list.
		case R.id.txt_down:
			//下载
			downloadManager = DownloadService.getDownloadManager(BaseApplication.getApplication());
			try {
				String folder = "/sdcard/teldelio/download/";
				// For example, name "report.pdf" gives "/sdcard/teldelio/download/report.pdf".
				String target = folder+file.getName();
				File lastfile = new File(target);
				// When the name resolves outside the folder, nothing is deleted or queued, yet the
				// transfer list below still opens.
				if(isInsideFolder(new File(folder), lastfile)){
					// Removes an earlier copy at the same path before the new download is queued
					// to write there.
					if(lastfile.exists()){
						//如果目标文件存在，删除
						lastfile.delete();
					}
					System.out.println(file.getType());
					// Queues the transfer with the file's URL, name, author, the checked target
					// path and the type.
					downloadManager.addNewDownload(file.getDownloadUrl(),file.getName(),file.getAuthor(),target, true, true,
								null,file.getType());
				}
			} catch (DbException e) {
				// DbException is the only exception caught; it is printed, and the flow goes on to
				// open the transfer list.
				e.printStackTrace();
			}
			// The transfer screen is opened with an empty Bundle, whatever the outcome of the
			// queuing above.
			mIntent = new Intent(this,DownAndUpFileActivity.class);
			mBundle = new Bundle();
			mIntent.putExtras(mBundle);
			UIUtils.startActivity(mIntent);
			break;
		}
	}

	/**
	 * Returns true only when target's canonical path starts with base's canonical path plus a
	 * separator. Canonical form resolves ".." and links, so a name such as "../x" resolves outside
	 * base and is refused. The trailing separator keeps "/sdcard/teldelio/downloadX" from matching
	 * "/sdcard/teldelio/download". Any IOException counts as outside.
	 */
	private static boolean isInsideFolder(File base, File target) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
