/*
 * Base activity holding the pager and circle indicator fields that subclasses such as
 * PartyPanorama set up in onCreate.
 */
package com.pelmebex.electionindia.partypanorama;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

public abstract class AbstractBaseSampleActivity extends FragmentActivity {
    protected ViewPager mPager;
    protected CirclePageIndicator mIndicator;
}
