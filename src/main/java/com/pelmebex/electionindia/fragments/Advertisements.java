/*
 * Fetches two adverts over the network and shows each in its own panel once it arrives.
 * onCreateView inflates the layout, starts one background task per panel, and wires both panels
 * and their image and text views to adclickListener. Each task stores its result in advert1 or
 * advert2, then on the UI thread fills the panel with the image or the text and makes the panel
 * visible. A fetch that throws leaves its field null and its panel unchanged. A click opens that
 * advert's link through the host activity's ShowUrl, or calls MoreAppsUtil.showMoreMangoApp while
 * the advert is still null.
 */
package com.pelmebex.electionindia.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.electionindia.R;
import com.pelmebex.electionindia.socialpanorama.SocialPanorama;
import com.pelmebex.util.MoreAppsUtil;
import com.pelmebex.util.VservADManager;
import com.pelmebex.util.VservAdBean;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

@SuppressLint("NewApi")
public final class Advertisements extends Fragment {

	/**
	 * Bundle key under which mContent is saved in onSaveInstanceState and read back in onCreate.
	 */
	private static final String KEY_CONTENT = "TestFragment:Content";
	private String mContent = "???";

	/**
	 * Each advert field stays null until its task's fetch returns an advert. The click listener
	 * treats null as "no advert loaded".
	 */
	private VservAdBean advert1 = null;
	private RelativeLayout advertLayout1 = null;
	private VservAdBean advert2 = null;
	private RelativeLayout advertLayout2 = null;

	public static Fragment newInstance(String content, int _position) {

		Advertisements fragment = new Advertisements();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater
				.inflate(R.layout.advertisements, container, false);
		advertLayout1 = (RelativeLayout) mView.findViewById(R.id.adLayout1);
		advertLayout2 = (RelativeLayout) mView.findViewById(R.id.adLayout2);
		// From API 11, plain execute runs AsyncTasks one at a time. The thread pool executor is
		// used there so both adverts are fetched in parallel, and older releases use plain
		// execute.
		if (Build.VERSION.SDK_INT >= 11) {
			new GetAdvert1().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			new GetAdvert2().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new GetAdvert1().execute();
			new GetAdvert2().execute();
		}
		((ImageView) advertLayout2.findViewById(R.id.advertImage1))
				.setOnClickListener(adclickListener);
		((TextView) advertLayout2.findViewById(R.id.advertText1))
				.setOnClickListener(adclickListener);
		// Listeners are attached before either fetch finishes, so an early tap still works and
		// takes the null-advert branch.
		advertLayout2.setOnClickListener(adclickListener);

		((ImageView) advertLayout1.findViewById(R.id.advertImage))
				.setOnClickListener(adclickListener);
		((TextView) advertLayout1.findViewById(R.id.advertText))
				.setOnClickListener(adclickListener);
		advertLayout1.setOnClickListener(adclickListener);
		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	class GetAdvert1 extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Every caught exception is only logged, which leaves advert1 null and the panel
				// untouched in onPostExecute.
				advert1 = VservADManager.getAdvert(getActivity());
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (advert1 != null) {
				// Image adverts get the drawable. Text adverts hide the image view so only the
				// text shows.
				if (advert1.isImageAd()) {
					((ImageView) advertLayout1.findViewById(R.id.advertImage))
							.setImageDrawable(advert1.getImageAd());
				} else {
					((ImageView) advertLayout1.findViewById(R.id.advertImage))
							.setVisibility(View.GONE);
					((TextView) advertLayout1.findViewById(R.id.advertText))
							.setText(advert1.getTextAd());
				}
				// The panel becomes visible only here, after a successful fetch.
				advertLayout1.setVisibility(View.VISIBLE);
				((ImageView) advertLayout1.findViewById(R.id.advertImage))
						.setOnClickListener(adclickListener);
				((TextView) advertLayout1.findViewById(R.id.advertText))
						.setOnClickListener(adclickListener);
				advertLayout1.setOnClickListener(adclickListener);
			}
		}
	}

	class GetAdvert2 extends AsyncTask<Void, Void, Void> {

		// Opens the second advert's link in an external browser
		View.OnClickListener adclickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(advert2.getClicklink()));
				startActivity(intent);
			}
		};

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Mirrors GetAdvert1 for the second panel; a failed fetch leaves advert2 null.
				advert2 = VservADManager.getAdvert(getActivity());
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (advert2 != null) {
				// Same image-or-text choice as the first panel, using the advertImage1 and
				// advertText1 views.
				if (advert2.isImageAd()) {
					((ImageView) advertLayout2.findViewById(R.id.advertImage1))
							.setImageDrawable(advert2.getImageAd());
				} else {
					((ImageView) advertLayout2.findViewById(R.id.advertImage1))
							.setVisibility(View.GONE);
					((TextView) advertLayout2.findViewById(R.id.advertText1))
							.setText(advert2.getTextAd());
				}
				advertLayout2.setVisibility(View.VISIBLE);
			}
		}
	}

	View.OnClickListener adclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The view id tells which advert a click belongs to: either the panel itself or one of
			// its image and text children.
			switch (view.getId()) {
			case R.id.adLayout1:
			case R.id.advertImage:
			case R.id.advertText:
				// The else branch casts getActivity() to SocialPanorama, so the fragment must be
				// hosted by that activity, or the cast throws ClassCastException.
				if (advert1 == null)
					MoreAppsUtil.showMoreMangoApp(getActivity());
				else
					((SocialPanorama) getActivity()).ShowUrl(advert1
							.getClicklink());
				break;
			case R.id.adLayout2:
			case R.id.advertImage1:
			case R.id.advertText1:
				if (advert2 == null)
					MoreAppsUtil.showMoreMangoApp(getActivity());
				else
					((SocialPanorama) getActivity()).ShowUrl(advert2
							.getClicklink());
				break;
			}
		}
	};
}
