package com.pelmebex.electionindia.electionpanorama;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * The Class AbstractBaseSampleActivity.
 */
public abstract class AbstractBaseSampleActivity extends FragmentActivity {
	/** The m indicator. */
	protected CirclePageIndicator mIndicator;

	/** The m pager. */
	protected ViewPager mPager;
}
