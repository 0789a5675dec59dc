/*
 * Lets the user replace a background image kept in a fixed file on external storage. init shows
 * the saved file if it exists, otherwise a bundled drawable. Tapping the photo row opens the
 * system picker, and onActivityResult copies the chosen image byte for byte into the file, sets
 * result 101 and closes. Any other click just closes the screen.
 */
package com.teldelio.gtds.activity.my;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldelio.gtds.R;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.IOUtils;
import com.teldelio.gtds.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 更换背景：从相册选一张图片存为 /sdcard/BGphoto.jpg（个人资料页和首页读取它），返回 101
 */
public class EditBGActivity extends BaseUI implements View.OnClickListener {
	private static final int REQUEST_CODE_PICK_IMAGE = 2;
	/**
	 * Fixed path, so each new pick overwrites the previous image in place.
	 */
	private File file = new File(Environment.getExternalStorageDirectory() + "/BGphoto.jpg");

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.my_ebg);
		findViewById(R.id.linear_back).setOnClickListener(this);
		((TextView) findViewById(R.id.textview)).setText("更换背景");
		findViewById(R.id.txt_photo).setOnClickListener(this);
		ImageView bg_iv = (ImageView) findViewById(R.id.bg_iv);
		if (file.exists()) {
			bg_iv.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
		} else {
			bg_iv.setImageResource(R.drawable.iiii);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txt_photo) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without a URI, changes nothing and keeps the screen open.
		if (requestCode != REQUEST_CODE_PICK_IMAGE || resultCode != RESULT_OK
				|| data == null || data.getData() == null) {
			return;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(data.getData());
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			// Copies in 8 KB chunks until read reports the end of the stream.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			// Closed here, before setResult, so the file is complete when the caller reads it.
			out.close();
			setResult(101);
			finish();
		} catch (Exception e) {
			LogUtils.e(e);
			Toast.makeText(this, "背景保存失败", Toast.LENGTH_SHORT).show();
		} finally {
			IOUtils.close(in);
			IOUtils.close(out);
		}
	}
}
