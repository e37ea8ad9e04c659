package com.pelmebex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows pictures in image views and keeps them in memory until clearCache. A picture is either an
 * asset path, decoded at once, or a web address, fetched off the main thread.
 */
public class ImageLoader {
	private final Context mContext;
	private final Map<String, Bitmap> mCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());

	public ImageLoader(Context context) {
		mContext = context;
	}

	/**
	 * A fetched picture is set only if the view's tag still holds its address, because the
	 * adapters reuse rows and tag each one with the address it now shows.
	 */
	public void displayImage(final String url, final Activity activity,
			final ImageView imageView, boolean isAsset) {
		Bitmap cached = mCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
		} else if (isAsset) {
			Bitmap bitmap = Util.decodeImageAsset(mContext, url);
			if (bitmap != null) {
				mCache.put(url, bitmap);
			}
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageDrawable(null);
			AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = Util.decodeImage(url);
					if (bitmap == null) {
						return;
					}
					mCache.put(url, bitmap);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (url.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				}
			});
		}
	}

	public void clearCache() {
		mCache.clear();
	}
}
