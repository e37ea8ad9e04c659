/*
 * Builds the screen from the shared news web-view layout and loads the address held in the
 * poll_center_url string. It hides the progress bar when a page finishes loading, and nothing
 * shows the bar again, so later navigations load without it.
 */
package com.pelmebex.electionindia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the polling-centre search page in a WebView.
 */
public class KnowYourPollCenter extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_news_web_view);
		final ProgressBar pBar = (ProgressBar) findViewById(R.id.progressBarNews);
		WebView webView = (WebView) findViewById(R.id.webViewNews);
		// A WebView starts with JavaScript off, so without this line the page's scripts would not
		// run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				pBar.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(getString(R.string.poll_center_url));
	}
}
