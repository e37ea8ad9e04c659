/*
 * Shows one pager of tabs for a party or a leader, with a dot indicator, a banner ad and a
 * full-screen web overlay. For a party it parses data by short name into StaticData.m_ppComplete;
 * for a leader it uses StaticData.m_CurrentLeader, which must be set before the activity starts. A
 * tab appears only when its source field is non-blank, in the order news, videos, facebook,
 * twitter and, for parties with leaders, leaders. ShowUrl opens the overlay, and the back key or
 * the close image hides it.
 */
package com.pelmebex.electionindia.partypanorama;

import android.annotation.SuppressLint;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelmebex.election.beans.JsonParser;
import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Locale;

public class PartyPanorama extends AbstractBaseSampleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sublauncher);
		// A missing extra counts as a party, which then needs the PARTYSHORTNAME and PARTYNAME
		// extras; a null name would throw at toUpperCase.
		boolean isParty=getIntent().getBooleanExtra("ISPARTY", true);
		if(isParty){
			String partyShortName = getIntent().getStringExtra("PARTYSHORTNAME");
			((TextView)findViewById(R.id.title)).setText(getIntent().getStringExtra("PARTYNAME").toUpperCase(Locale.ENGLISH));
			// Parsed before the adapter exists because its getItem reads m_ppComplete for every
			// page.
			StaticData.m_ppComplete=JsonParser.parsePartyData(getApplicationContext(), partyShortName);
			ArrayList<String> panoramaContent = new ArrayList<String>();
			// trim() means a field of only spaces gives no tab; a null field would throw.
			if(StaticData.m_ppComplete.newsKeyword.trim().length()>0){
				panoramaContent.add("news");
			}
			if(StaticData.m_ppComplete.videosID.trim().length()>0){
				panoramaContent.add("videos");
			}
			if(StaticData.m_ppComplete.fbprofile.trim().length()>0){
				panoramaContent.add("facebook");
			}
			if(StaticData.m_ppComplete.twitterId.trim().length()>0){
				panoramaContent.add("twitter");
			}
			if(StaticData.m_ppComplete.leaders.size()>0){
				panoramaContent.add("leaders");
			}
			// The title subclass also labels each page with its tab name.
			PartyFragmentAdapter mAdapter = new PartyTitleFragmentAdapter(getSupportFragmentManager(),panoramaContent);
			mPager = (ViewPager)findViewById(R.id.pager);
			mPager.setAdapter(mAdapter);
		}else{
			((TextView)findViewById(R.id.title)).setText(StaticData.m_CurrentLeader.name.toUpperCase(Locale.ENGLISH));
			// Leaders get the same tabs in the same order, without a leaders tab.
			ArrayList<String> panoramaContent = new ArrayList<String>();
			if(StaticData.m_CurrentLeader.newsKeyword.trim().length()>0){
				panoramaContent.add("news");
			}
			if(StaticData.m_CurrentLeader.videosID.trim().length()>0){
				panoramaContent.add("videos");
			}
			if(StaticData.m_CurrentLeader.fbprofile.trim().length()>0){
				panoramaContent.add("facebook");
			}
			if(StaticData.m_CurrentLeader.twitterId.trim().length()>0){
				panoramaContent.add("twitter");
			}
			LeaderTitleFragmentAdapter mAdapter = new LeaderTitleFragmentAdapter(getSupportFragmentManager(),panoramaContent);
			mPager = (ViewPager)findViewById(R.id.pager);
			mPager.setAdapter(mAdapter);
		}
		// Bound after either branch has given the pager its adapter, since the indicator takes its
		// pages from it.
		mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        AdView adView = (AdView) this.findViewById(R.id.adView);
	    // Requests a banner ad with default settings for the layout's ad view.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	        // Only the first back event is handled here; while the web overlay is visible it hides
	        // the overlay and re-shows the spinner instead of leaving the activity.
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	            RelativeLayout webLayout =(RelativeLayout)findViewById(R.id.webviewLayout);
	            if (webLayout.getVisibility()==View.VISIBLE) {
	                webLayout.setVisibility(View.GONE);
	                ((ProgressBar)(webLayout.findViewById(R.id.WebLoading))).setVisibility(View.VISIBLE);
	                return true;
	            }
	        }
	    return super.onKeyDown(keyCode, event);

	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void ShowUrl(String url){
		final RelativeLayout webLayout =(RelativeLayout)findViewById(R.id.webviewLayout);
		webLayout.setVisibility(View.VISIBLE);
		// Consuming every touch keeps taps from reaching the pager beneath the overlay.
		webLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
				return true;
			}
		});
		WebView webView = (WebView)webLayout.findViewById(R.id.adWebView);
		// Clears what the last url left on screen before the new one loads.
		webView.clearView();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// Loading the url in this view and returning true keeps followed links inside the overlay.
		webView.setWebViewClient(new WebViewClient(){
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            view.loadUrl(url);
	            return true;
	        }
	        @Override
	        public void onPageFinished(WebView view, String url) {
	        	// The back key and close handler show the spinner again for the next url.
	        	super.onPageFinished(view, url);
	        	((ProgressBar)(webLayout.findViewById(R.id.WebLoading))).setVisibility(View.GONE);
	        }
		});
		webView.loadUrl(url);
		((ImageView)findViewById(R.id.closeweb)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closing mirrors the back key: hide the overlay and re-show the spinner.
				webLayout.setVisibility(View.GONE);
				((ProgressBar)(webLayout.findViewById(R.id.WebLoading))).setVisibility(View.VISIBLE);
			}
		});
	}
}
