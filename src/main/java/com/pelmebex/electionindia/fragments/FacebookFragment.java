/*
 * newInstance creates the fragment and stores the profile name in its arguments, which the
 * framework keeps when it re-creates the fragment. onCreateView then inflates the shared web-view
 * layout and loads the mobile site's address with that name appended.
 */
package com.pelmebex.electionindia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelmebex.electionindia.R;

/**
 * Shows a Facebook profile's page in a WebView; links open in the same view.
 */
public class FacebookFragment extends Fragment {
	private static final String ARG_PROFILE = "fbProfile";

	public static FacebookFragment newInstance(String profile) {
		FacebookFragment fragment = new FacebookFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PROFILE, profile);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_news_web_view, container, false);
		final ProgressBar pBar = (ProgressBar) rootView.findViewById(R.id.progressBarNews);
		WebView webView = (WebView) rootView.findViewById(R.id.webViewNews);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			// Loads the address itself and returns true, so the WebView keeps the link instead of
			// handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The bar is only hidden and never shown again, so every load after the first runs
				// without it.
				pBar.setVisibility(View.GONE);
			}
		});
		// getArguments is null unless the fragment came from newInstance, so a fragment made with
		// the bare constructor fails at this line.
		webView.loadUrl("https://m.facebook.com/" + getArguments().getString(ARG_PROFILE));
		return rootView;
	}
}
