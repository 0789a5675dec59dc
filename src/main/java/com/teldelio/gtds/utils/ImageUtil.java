/*
 * Builds the intents for picking a gallery image or taking a photo, and turns the result back into
 * a local file path. takeBigPicture puts the chosen output Uri inside the capture intent itself,
 * so the caller must keep that same intent and pass it to retrievePath as source, where the photo
 * path is read from it. For a picked image, retrievePath uses a file Uri's path directly, or else
 * queries the content resolver for the image's data column.
 */
package com.teldelio.gtds.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选择相册图片、拍照，并取得图片的本地路径
 */
public class ImageUtil {

	/** 打开相册选图 */
	public static Intent choosePicture() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return intent;
	}

	/** 拍照，照片存到外部存储的 DCIM/Camera 下 */
	public static Intent takeBigPicture() {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The millisecond timestamp gives each call a new file name, such as IMG_<millis>.jpg.
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	/**
	 * 取得图片路径：拍照时为 source 中指定的输出文件，选图时为 data 中的图片
	 */
	public static String retrievePath(Context context, Intent source, Intent data) {
		// This check runs first, so whenever source carries an output Uri, that path wins over
		// anything in data.
		if (source != null && source.hasExtra(MediaStore.EXTRA_OUTPUT)) {
			Uri output = source.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			if (output != null) {
				return output.getPath();
			}
		}
		if (data == null || data.getData() == null) {
			return null;
		}
		Uri uri = data.getData();
		// A file Uri already holds the path, so no query is needed.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			// Any query failure is logged and ends in null, and the finally block closes the
			// cursor on every path, including the early return.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
