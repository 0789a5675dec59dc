/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.BitmapUtils): display(view, uri) hands the image on to
 * universal-image-loader, which loads it off the main thread and caches it in memory and on disk.
 * The loader is set up once with its default configuration. An ImageView gets the image as its
 * content (an empty uri clears it); any other view gets it as its background. A plain file path
 * is loaded as a file:// uri.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public class BitmapUtils {

	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	public BitmapUtils(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		synchronized (BitmapUtils.class) {
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
			}
		}
	}

	public void display(View container, String uri) {
		ImageAware aware = container instanceof ImageView ? new ImageViewAware((ImageView) container)
				: new BackgroundAware(container);
		if (uri != null && uri.startsWith("/")) {
			uri = "file://" + uri;
		}
		ImageLoader.getInstance().displayImage(uri, aware, OPTIONS);
	}

	/** Shows the image as the background of a view that is not an ImageView. */
	private static final class BackgroundAware extends ViewAware {

		BackgroundAware(View view) {
			super(view);
		}

		@Override
		protected void setImageDrawableInto(Drawable drawable, View view) {
			// A null drawable (empty uri, no placeholder) leaves the view's own background.
			if (drawable != null) {
				view.setBackground(drawable);
			}
		}

		@Override
		protected void setImageBitmapInto(Bitmap bitmap, View view) {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
