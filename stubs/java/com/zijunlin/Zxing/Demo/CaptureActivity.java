// Stand-in for com.zijunlin.Zxing.Demo.CaptureActivity (the zxing demo's camera scanner; not served by
// any registry). There is no camera: the frame is the image file named by the Java system property
// gtds.scan.image (or, when that is unset, the intent extra of the same name). It is decoded with zxing
// core; the activity finishes with RESULT_OK and the text in extra "scan_result", or RESULT_CANCELED when
// nothing decodes. A decoded web address (http/https) is also opened in the app's web-login screen
// (extra "url"), the only way that screen is reached.
package com.zijunlin.Zxing.Demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {
	/** System property, or intent extra, naming the image file to scan. */
	public static final String SCAN_IMAGE = "gtds.scan.image";
	private static final String WEB_LOGIN = "com.teldelio.gtds.activity.my.WebLogingActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = System.getProperty(SCAN_IMAGE);
		if ((path == null || path.length() == 0) && getIntent() != null) {
			path = getIntent().getStringExtra(SCAN_IMAGE);
		}
		String text = path == null || path.length() == 0 ? null : decode(new File(path));
		if (text == null) {
			setResult(RESULT_CANCELED);
		} else {
			Intent result = new Intent();
			result.putExtra("scan_result", text);
			setResult(RESULT_OK, result);
			if (text.startsWith("http://") || text.startsWith("https://")) {
				Intent web = new Intent();
				web.setClassName(this, WEB_LOGIN);
				web.putExtra("url", text);
				if (web.resolveActivity(getPackageManager()) != null) {
					startActivity(web);
				}
			}
		}
		finish();
	}

	/** The text of the first code found in the picture, or null. */
	private static String decode(File file) {
		if (!file.isFile()) {
			Log.w("CaptureActivity", "no image to scan: " + file);
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap == null) {
			Log.w("CaptureActivity", "not a picture: " + file);
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		bitmap.recycle();
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			Result result = new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
			return result.getText();
		} catch (ReaderException e) {
			return null;
		}
	}
}
