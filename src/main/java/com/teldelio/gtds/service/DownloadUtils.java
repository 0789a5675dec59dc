/*
 * Downloads a URL to a local file with Apache HttpClient, optionally resuming after the bytes
 * already stored, and returns how many bytes this call wrote. Each buffer read is written, flushed
 * and turned into percent, speed and remaining-time figures for the listener. The downloaded
 * callback fires only after a 200 or 206 reply has been read to its end. Other statuses throw, and
 * stream errors propagate once both streams are closed.
 */
package com.teldelio.gtds.service;

import com.teldelio.gtds.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadUtils {
	private final static int CONNECT_TIMEOUT = 10 * 1000;
	private final static int DATA_TIMEOUT = 40 * 1000;
	private final static int DATA_BUFFER = 8192; // 8k ,设置读周转buffer

	public static interface DownloadListener {
		/**
		 * lasttime is the estimated number of seconds left; the two strings are byte sizes
		 * formatted by StringUtils.
		 */
		public void downloading(int percent, String downloadSpeed, int lasttime, String FiletotalSize);

		public void downloaded();
	}

	/*********
	 * 下载耗时记录
	 *********/
	private static long curTime = 0;
	/**
	 * These timing and size values are static, so every call of download shares them.
	 */
	private static int userTime = 0;
	private static long remoteSize = 0;

	public static long download(String url, File file, boolean continu, DownloadListener downloadListener) throws Exception {

		InputStream is = null;
		FileOutputStream os = null;
		HttpGet method;
		long currentSize = 0;
		// Starts at -1, so a response other than 200 or 206 leaves it negative and the method
		// throws. A 200 or 206 response starts counting from 0.
		long totalSize = -1;
		long startTime = System.currentTimeMillis();

		// When not resuming, an old file is removed so the write below starts from empty.
		if (!continu && file.exists() && file.isFile()) {
			file.delete();
		}

		if (continu == true) {
			if (file.exists()) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(file);
					// The resume offset is the stored file's length as reported by available() on
					// a fresh stream.
					currentSize = fis.available();
				} catch (IOException e) {
					throw e;
				} finally {
					if (fis != null)
						fis.close();
				}
			}
		}

		method = new HttpGet(url);
		// A Range header is added only when something is already stored; for example, 1000 bytes
		// on disk asks for bytes=1000- onward.
		if (currentSize > 0)
			method.addHeader("RANGE", "bytes=" + currentSize + "-");

		HttpParams http_params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(http_params, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(http_params, DATA_TIMEOUT);
		HttpClient httpclient = new DefaultHttpClient(http_params);
		HttpResponse response;
		try {
			response = httpclient.execute(method);
			if (response.getStatusLine().getStatusCode() == 200 || response.getStatusLine().getStatusCode() == 206) {
				totalSize = 0;
				is = response.getEntity().getContent();
				// On a 206 reply this is the length of the remaining part, so progress is measured
				// against this request, not the whole file.
				remoteSize = response.getEntity().getContentLength();
				Header contentEncoding = response.getFirstHeader("Content-Encoding");
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					is = new GZIPInputStream(is);
				}
				// The second argument makes the stream append when resuming and start from empty
				// otherwise.
				os = new FileOutputStream(file, continu);

				byte[] buffer = new byte[DATA_BUFFER];
				int readSize = 0;
				while ((readSize = is.read(buffer)) > 0) {
					os.write(buffer, 0, readSize);
					os.flush();
					totalSize += readSize;
					if (downloadListener != null) {

						curTime =System.currentTimeMillis();
						
						userTime = (int) ((curTime-startTime) / 1000);
						// During the first second the elapsed time rounds down to 0, so it is
						// raised to 1 to keep the divisions below defined.
						if (userTime == 0) {
							userTime = 1;
						}
						
						String downloadSpeed =StringUtils.formatFileSize(totalSize / userTime);
						long speed = totalSize / userTime;
						// speed is zero while fewer bytes than elapsed seconds have arrived
						int lasttime = speed > 0 ? (int) ((remoteSize - totalSize) / speed) : 0;
						String FiletotalSize =StringUtils.formatFileSize(remoteSize);
						// Example: 700000 of 2000000 bytes after 3.5 s gives userTime 3, a speed
						// of 233333 bytes/s, lasttime 5 s and progress 35.
						int downloadProgress = (int) ((totalSize * 100) / remoteSize);


						downloadListener.downloading(downloadProgress, downloadSpeed, lasttime, FiletotalSize);
					}
				}
				if (totalSize < 0) {
					totalSize = 0;
				}
			}

		} finally {
			if (os != null) {
				os.close();
			}
			if (is != null) {
				is.close();
			}
		}
		if (totalSize < 0)
			throw new Exception("Download file fail: " + url);
		if (downloadListener != null) {
			downloadListener.downloaded();
		}
		return totalSize;
	}
}
