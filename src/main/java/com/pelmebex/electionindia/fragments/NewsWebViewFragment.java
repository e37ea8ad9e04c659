/*
 * Shows a news search results page for one query inside a WebView. newInstance stores the query
 * and an id in the arguments, onCreate reads them back, and onCreateView builds the search address
 * from the query, loads it, and hides the progress bar once a page finishes loading.
 */
package com.pelmebex.electionindia.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelmebex.electionindia.R;

public class NewsWebViewFragment extends Fragment {
    private final String TAG = "NewsWebViewFragment"; 
	private static final String ARG_QUERYPARAM = "queryParam";
	private static final String ARG_ACTIDPARAM = "actIdParam";
    private String mQueryParam;
    private int mActIdParam;

	/**
	 * Values go through the arguments bundle rather than constructor parameters, because the
	 * system rebuilds fragments with the no-argument constructor and only the bundle survives.
	 */
	public static NewsWebViewFragment newInstance(String queryParam,int actId) {
		NewsWebViewFragment fragment = new NewsWebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUERYPARAM, queryParam);
        args.putInt(ARG_ACTIDPARAM, actId);
        fragment.setArguments(args);
        return fragment;
	}
	
	public NewsWebViewFragment(){
		
	}
	   @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        if (getArguments() != null) {
	        	mQueryParam = getArguments().getString(ARG_QUERYPARAM);
	        	mActIdParam = getArguments().getInt(ARG_ACTIDPARAM);
	        }
	    }
	    
		@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        View rootView = inflater.inflate(R.layout.fragment_news_web_view,
	                container, false);
			final WebView webView = (WebView) rootView
					.findViewById(R.id.webViewNews);
			final ProgressBar pBar = (ProgressBar) rootView
					.findViewById(R.id.progressBarNews);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			// Loading the URL here and returning true keeps followed links inside this WebView
			// instead of handing them to another app.
			webView.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					webView.loadUrl(url);
					return true;
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					pBar.setVisibility(View.GONE);
					// Scrolls to 90 pixels past the view's own top offset within its parent, so
					// for a view at y 0 the page scrolls to 90.
					int y = (int) view.getY();
					Log.d(TAG,"y of news "+String.valueOf(y));
					 view.scrollTo( 0, y+90);
				}
			});
			// The query is percent-encoded so that spaces and symbols stay inside the q parameter.
			String urlNews="https://www.google.com/search?hl=en&gl=in&tbm=nws&authuser=0&q="+Uri.encode(mQueryParam);
			Log.d(TAG,urlNews);
			webView.loadUrl(urlNews);
	
	        return rootView;
	    }
	 
	  
	


}
