package com.pelmebex.electionindia.electionpanorama;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.fragments.DashboardFragment;
import com.pelmebex.electionindia.fragments.LeadersFragment;
import com.pelmebex.electionindia.fragments.SocialFragment;

import java.util.ArrayList;

/**
 * The Class ElectionFragmentAdapter.
 */
class ElectionFragmentAdapter extends FragmentPagerAdapter {

	/** The content array. */
	protected final ArrayList<String> contentArray;

	/** The m count. */
	private int mCount;

	public ArrayList<String> getCONTENT() {
		return contentArray;
	}

	/**
	 * Instantiates a new election fragment adapter.
	 * 
	 * @param fm
	 *            the fm
	 * @param content
	 *            the content
	 */
	public ElectionFragmentAdapter(FragmentManager fm, ArrayList<String> content) {
		super(fm);
		contentArray = content;
		// The page count is fixed from the list size at this point. Later changes to the list do
		// not alter it unless setCount is called.
		mCount = contentArray.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentPagerAdapter#getItem(int)
	 */
	@Override
	public Fragment getItem(int position) {
		Fragment mFragment = null;
		// Unrecognised names match no branch, so getItem returns null for that position.
		if (contentArray.get(position).equalsIgnoreCase("news")) {
			mFragment = DashboardFragment
					.newInstance(StaticData.m_ElectionDetails.newsKeyword);
		}

		else if (contentArray.get(position).equalsIgnoreCase("social")) {
			mFragment = SocialFragment.newInstance("", 0);
		} else if (contentArray.get(position).equalsIgnoreCase("leaders")) {
			mFragment = LeadersFragment.newInstance(2);
		}

		return mFragment;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return mCount;
	}

	/**
	 * Sets the count.
	 * 
	 * @param count
	 *            the new count
	 */
	public void setCount(int count) {
		// Counts outside 1 to 10 are ignored, with no refresh of the pager.
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}

}
