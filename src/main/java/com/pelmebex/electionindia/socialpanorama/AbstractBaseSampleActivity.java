package com.pelmebex.electionindia.socialpanorama;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * Common base for activities that show a ViewPager with a circle page
 * indicator.
 *
 */
public abstract class AbstractBaseSampleActivity extends FragmentActivity {
	/**
	 * Left unset here; each subclass assigns the pager and the indicator bound to it.
	 */
	protected ViewPager mPager;
	protected CirclePageIndicator mIndicator;
}
