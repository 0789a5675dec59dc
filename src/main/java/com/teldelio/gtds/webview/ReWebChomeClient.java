/*
 * Funnels every file-chooser request a WebView makes, from the older openFileChooser overloads to
 * onShowFileChooser, into the one OpenFileChooserCallBack given at construction. The handler
 * always receives a single-Uri callback and one accept type.
 */
package com.teldelio.gtds.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页中 &lt;input type="file"&gt; 选择文件时交给 OpenFileChooserCallBack 处理
 */
public class ReWebChomeClient extends WebChromeClient {
	/**
	 * Set once by the constructor; every chooser request goes through it.
	 */
	private OpenFileChooserCallBack mOpenFileChooserCallBack;

	public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack) {
		mOpenFileChooserCallBack = openFileChooserCallBack;
	}

	// Android 3.0+
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
	}

	// Android 3.0 以下
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		// Without a type, "" is passed on as the accept type.
		openFileChooser(uploadMsg, "");
	}

	// Android 4.1+
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
			String capture) {
		// The capture hint is dropped; only the accept type reaches the handler.
		openFileChooser(uploadMsg, acceptType);
	}

	// Android 5.0+：把单个 Uri 的回调转给多选的回调
	@Override
	public boolean onShowFileChooser(WebView webView,
			final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// A null params object or an empty accept-type array both end up as "".
		String[] types = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
		// Only the first accept type reaches the handler.
		String acceptType = types != null && types.length > 0 ? types[0] : "";
		openFileChooser(new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				// A null Uri (nothing chosen) becomes a null array, so the page gets a cancel
				// rather than an array holding null.
				filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
			}
		}, acceptType);
		// Returning true tells the WebView that this client will answer filePathCallback, which
		// happens when the handler calls the wrapped callback.
		return true;
	}

	public interface OpenFileChooserCallBack {
		void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);
	}
}
