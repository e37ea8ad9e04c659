/*
 * Shows one election's screen. The screen has a swipeable three-page pager with a dot indicator,
 * and a full-screen web overlay that opens on demand and closes with its close button or the back
 * key. onCreate parses the election named by the ELECNAME intent extra into the shared
 * StaticData.m_ElectionDetails before it builds the pager, because the news page's fragment reads
 * its keyword from there. ShowUrl and onKeyDown share the webviewLayout overlay and its WebLoading
 * spinner. The spinner is hidden when a page finishes and shown again whenever the overlay closes,
 * so the next load starts with it visible.
 */
package com.pelmebex.electionindia.electionpanorama;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.election.beans.JsonParser;
import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The Class ElectionDetailsPanorama.
 */
public class ElectionDetailsPanorama extends AbstractBaseSampleActivity {

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById below, or those lookups return null.
		setContentView(R.layout.sublauncher);

		((TextView) findViewById(R.id.title)).setText(getIntent()
				.getStringExtra("ELECNAME").toUpperCase(Locale.ENGLISH));
		StaticData.m_ElectionDetails = JsonParser.parseElectionData(
				getApplicationContext(),
				getIntent().getStringExtra("ELECNAME"));

		// Page names in pager order. The adapter turns each name into a fragment by a
		// case-insensitive match, and the titled adapter also shows the names as page titles.
		ArrayList<String> panoramaContent = new ArrayList<String>();
		panoramaContent.add("news");
		panoramaContent.add("social");
		panoramaContent.add("leaders");

		ElectionFragmentAdapter mAdapter = new ElectionsTitleFragmentAdapter(
				getSupportFragmentManager(), panoramaContent);

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);

		// Bound after the pager has its adapter, because CirclePageIndicator needs the pager's
		// adapter when setViewPager is called.
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
	}

	/**
	 * !! ----------------- !! ---- SHOW_URL ----- !! ----------------- !!
	 * 
	 * Shows url in an overlaid web view <br>
	 * 
	 * @param url
	 *            the url
	 */
	public void ShowUrl(String url) {

		final RelativeLayout webLayout = (RelativeLayout) findViewById(R.id.webviewLayout);

		// Returning true consumes every touch on the overlay, so taps and swipes never reach the
		// pager underneath.
		webLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});

		webLayout.setVisibility(View.VISIBLE);
		WebView webView = (WebView) webLayout.findViewById(R.id.adWebView);
		// Clears whatever an earlier ShowUrl call left in the shared WebView before the new page
		// loads.
		webView.clearView();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// Keeps link clicks inside this WebView instead of handing them to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ProgressBar mLoading = (ProgressBar) webLayout
						.findViewById(R.id.WebLoading);
				mLoading.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(url);

		ImageView mClose = (ImageView) findViewById(R.id.closeweb);
		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closing only hides the overlay and resets the spinner; the WebView keeps its
				// page until the next ShowUrl.
				webLayout.setVisibility(View.GONE);
				ProgressBar mLoading = (ProgressBar) webLayout
						.findViewById(R.id.WebLoading);
				mLoading.setVisibility(View.VISIBLE);
			}
		});

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press closes the overlay. Repeats, and back presses while
		// the overlay is hidden, fall through to the normal handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			RelativeLayout webLayout = (RelativeLayout) findViewById(R.id.webviewLayout);
			if (webLayout.getVisibility() == View.VISIBLE) {
				webLayout.setVisibility(View.GONE);
				ProgressBar mLoading = (ProgressBar) webLayout
						.findViewById(R.id.WebLoading);
				mLoading.setVisibility(View.VISIBLE);
				// Returning true consumes the key, so the activity stays open.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
