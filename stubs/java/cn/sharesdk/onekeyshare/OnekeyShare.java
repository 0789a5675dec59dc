// Stand-in for cn.sharesdk.onekeyshare.OnekeyShare of ShareSDK (share service; not served by any
// registry). It keeps what is set and show() hands on to Android's ACTION_SEND chooser: the text is the
// title, the text and the url, one a line; the image file, when set, goes as EXTRA_STREAM.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.FileUriExposedException;
import android.util.Log;

import java.io.File;

public class OnekeyShare {
	private String title;
	private String titleUrl;
	private String text;
	private String imagePath;
	private String url;
	private String comment;
	private String site;
	private String siteUrl;
	private boolean ssoDisabled;

	/** Kept only: the chooser never authorises with a platform's own app. */
	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	/**
	 * Only title, text, url and imagePath reach the intent. titleUrl, comment, site and siteUrl
	 * are kept but never read here, whereas the SDK passes them on to the platforms that use them.
	 */
	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		StringBuilder body = new StringBuilder();
		for (String part : new String[] { title, text, url }) {
			if (part != null && part.length() > 0) {
				if (body.length() > 0) {
					body.append('\n');
				}
				body.append(part);
			}
		}
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		if (title != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		File image = imagePath == null ? null : new File(imagePath);
		if (image != null && image.isFile()) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		} else {
			send.setType("text/plain");
		}
		try {
			startChooser(context, send);
		} catch (FileUriExposedException e) {
			// the platform refuses file:// URIs for this app: share the text alone
			send.removeExtra(Intent.EXTRA_STREAM);
			send.setClipData(null);
			send.setType("text/plain");
			startChooser(context, send);
		}
	}

	private static void startChooser(Context context, Intent send) {
		Intent chooser = Intent.createChooser(send, "分享");
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(chooser);
		} catch (ActivityNotFoundException e) {
			Log.w("OnekeyShare", "no share chooser", e);
		}
	}
}
