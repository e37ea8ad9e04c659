/*
 * Each method builds one intent from string resources and starts it from the given activity. The
 * store link and the share text take the running package's name.
 */
package com.pelmebex.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelmebex.electionindia.R;

/**
 * Store links: the publisher's apps, this app's page, and sharing this app.
 */
public class MoreAppsUtil {

	public static void showMoreMangoApp(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(activity.getString(R.string.publisher_store_url))));
	}

	public static void rateThisApp(Activity activity) {
		// The app_store_url resource is a prefix, and the package name appended to it forms this
		// app's store page.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(activity.getString(R.string.app_store_url) + activity.getPackageName())));
	}

	public static void shareApp(Activity activity) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text,
				activity.getString(R.string.app_name), activity.getPackageName()));
		// createChooser has the system ask, on every share, which app should send the text, with
		// "Share via" as the title.
		activity.startActivity(Intent.createChooser(share, "Share via"));
	}
}
