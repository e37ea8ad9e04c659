package com.pelmebex.electionindia;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.GridView;

import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.dataadapters.ElectionGridAdapter;
import com.pelmebex.util.AppRater;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Main screen: the grid of elections, and a pager of leaders, parties and info under its
 * indicator.
 */
public class Panorama extends AbstractBaseSampleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.panorama);
		((GridView) findViewById(R.id.elecGrid)).setAdapter(new ElectionGridAdapter(this,
				StaticData.m_MasterData.elections));
		mAdapter = new TestFragmentAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks the rate prompt first; while it shows, its buttons finish the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (AppRater.appLaunched(this)) {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
