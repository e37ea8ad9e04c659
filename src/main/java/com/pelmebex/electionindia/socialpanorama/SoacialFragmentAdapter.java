/*
 * Builds the pages of a social ViewPager from a list of page labels. Each label picks a fragment
 * type, and the fragment's arguments come from the shared StaticData.m_ElectionDetails record,
 * which must be filled before the pager asks for pages. The label list is held by reference and is
 * also read by the title subclass. The page count starts at the list size and can later be changed
 * through setCount.
 */
package com.pelmebex.electionindia.socialpanorama;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.fragments.Advertisements;
import com.pelmebex.electionindia.fragments.FacebookFragment;
import com.pelmebex.electionindia.fragments.NewsWebViewFragment;
import com.pelmebex.electionindia.fragments.TwitterFragment;
import com.pelmebex.electionindia.fragments.YoutubeFragment;

import java.util.ArrayList;

/**
 * Pager adapter for the social content viewpager.
 *
 *
 */
class SoacialFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * Same list object the caller passed in, not a copy, so changes the caller makes to it show up
	 * here.
	 */
	protected final ArrayList<String> contentArray;
	private int mCount;

	/**
	 * Getter for content array.
	 *
	 * @return contentArray
	 */
	public ArrayList<String> getCONTENT() {
		return contentArray;
	}

	/**
	 * Constructor for SoacialFragmentAdapter.
	 *
	 * @param fm
	 *            FragmentManager object.
	 * @param content
	 *            contentArray for pager fragment.
	 */
	public SoacialFragmentAdapter(final FragmentManager fm,
			final ArrayList<String> content) {
		super(fm);
		contentArray = content;
		mCount = contentArray.size();
	}

	@Override
	public Fragment getItem(final int position) {
		// The label at this position is matched case-insensitively; a label outside the five known
		// ones leaves this null, and null is returned.
		Fragment mFragment = null;
		// Always 0; it is passed as the second argument to Advertisements.newInstance.
		int mPosition = 0;
		if (contentArray.get(position).equalsIgnoreCase("news")) {

			mFragment = NewsWebViewFragment.newInstance(StaticData.m_ElectionDetails.newsKeyword,2);
		} else if (contentArray.get(position).equalsIgnoreCase("twitter")) {
			mFragment = TwitterFragment.newInstance(
					StaticData.m_ElectionDetails.twitterType,
					StaticData.m_ElectionDetails.twitterId);
		} else if (contentArray.get(position).equalsIgnoreCase("videos")) {
			mFragment = YoutubeFragment.newInstance(
					StaticData.m_ElectionDetails.videoType,
					StaticData.m_ElectionDetails.videosID);
		} else if (contentArray.get(position).equalsIgnoreCase("facebook")) {
			mFragment = FacebookFragment
					.newInstance(StaticData.m_ElectionDetails.fbProfile);
		} else if (contentArray.get(position).equalsIgnoreCase("advertisements")) {

			// For a position inside the list, position % size equals position, so this passes the
			// label itself, e.g. "advertisements".
			mFragment = Advertisements.newInstance(
					contentArray.get(position % contentArray.size()),
					mPosition);
		}
		return mFragment;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	/**
	 * setter for setting count.
	 *
	 * @param count
	 */
	public void setCount(final int count) {
		// Counts outside 1 to 10 are ignored without notice; an accepted count calls
		// notifyDataSetChanged so the pager and indicator redraw.
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}
}
