/*
 * Shows one social feed and an advertisements page in a swipeable pager with a circle indicator,
 * plus a web overlay inside the window for opening links. onCreate turns the launching intent's
 * SOCIALSTRING extra into a page-label list, hands it to the title adapter and attaches the
 * indicator. ShowUrl opens the overlay, and both its close button and the back key hide it again.
 * Whenever the overlay is hidden its loading spinner is made visible again, so each later ShowUrl
 * starts with the spinner showing until onPageFinished hides it.
 */
package com.pelmebex.electionindia.socialpanorama;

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

import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Activity for showing social content with viewpager
 *
 *
 */
public class SocialPanorama extends AbstractBaseSampleActivity {

    /**
     * onCreate method of Activity class
     *
     * @param savedInstanceState
     *            savedInstanceState
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sublauncher);
        // The extra must be present: a null value makes the first equalsIgnoreCase call throw.
        final String socialString = getIntent().getStringExtra("SOCIALSTRING");
        ArrayList<String> panoramaContent = new ArrayList<String>();
        // At most one of the four checks can match, so the list ends with one or two labels; e.g.
        // "twitter" gives [twitter, advertisements], and an unrecognized value gives only
        // [advertisements].
        if (socialString.equalsIgnoreCase("news")) {
            panoramaContent.add("news");
        }
        if (socialString.equalsIgnoreCase("videos")) {
            panoramaContent.add("videos");
        }
        if (socialString.equalsIgnoreCase("facebook")) {
            panoramaContent.add("facebook");
        }
        if (socialString.equalsIgnoreCase("twitter")) {
            panoramaContent.add("twitter");
        }
        // Added unconditionally, so the pager always has at least one page.
        panoramaContent.add("advertisements");

        ((TextView) findViewById(R.id.title)).setText(StaticData.m_ElectionDetails.name.toUpperCase(Locale.ENGLISH));

        // The title subclass is used so each page reports its own label as its title.
        final SoacialFragmentAdapter mAdapter = new SocialTitleFragmentAdapter(
                getSupportFragmentManager(), panoramaContent);
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // The indicator is attached only after the pager has its adapter, because it draws one
        // circle per adapter page.
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);

    }

    /**
     * onKeyDown method of Activity class; the back key hides an open web
     * layout.
     *
     * @param keyCode
     *            keyCode
     * @param event
     *            KeyEvent
     * @return true if the event was handled
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        // Only the first event of a back press is handled here; repeats from a held key fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            RelativeLayout webLayout = (RelativeLayout) findViewById(R.id.webviewLayout);
            // While the overlay is open, the back key just closes it and consumes the event
            // instead of leaving the activity.
            if (webLayout.getVisibility() == View.VISIBLE) {
                webLayout.setVisibility(View.GONE);
                ((ProgressBar) webLayout.findViewById(R.id.WebLoading))
                        .setVisibility(View.VISIBLE);
                return true;
            }
        }
        // With the overlay hidden, default handling applies, which finishes the activity.
        return super.onKeyDown(keyCode, event);
    }

    public void ShowUrl(String url) {
        // Each call installs fresh touch, client and click listeners on the same views, replacing
        // those of the previous call.
        final RelativeLayout webLayout = (RelativeLayout) findViewById(R.id.webviewLayout);
        webLayout.setVisibility(View.VISIBLE);
        // Consuming every touch keeps taps and swipes on the overlay from reaching the pager
        // underneath.
        webLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        final WebView webView = (WebView) webLayout
                .findViewById(R.id.adWebView);
        // Blanks the previously shown page so it does not linger while the new URL loads.
        webView.clearView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Links followed inside the page load in this same WebView instead of opening an external
        // browser.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ((ProgressBar) webLayout.findViewById(R.id.WebLoading))
                        .setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
        ((ImageView) findViewById(R.id.closeweb))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same reset as the back key: hide the overlay and restore the spinner for
                        // the next load.
                        webLayout.setVisibility(View.GONE);
                        ((ProgressBar) webLayout.findViewById(R.id.WebLoading))
                                .setVisibility(View.VISIBLE);
                    }
                });
    }

}
