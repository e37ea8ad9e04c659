/*
 * Abstract FragmentActivity base that gives subclasses shared protected slots for a fragment
 * adapter, a ViewPager and a circle page indicator.
 */
package com.pelmebex.electionindia;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

public abstract class AbstractBaseSampleActivity extends FragmentActivity {
	 protected TestFragmentAdapter mAdapter;
	    protected ViewPager mPager;
	    protected CirclePageIndicator mIndicator;
}
