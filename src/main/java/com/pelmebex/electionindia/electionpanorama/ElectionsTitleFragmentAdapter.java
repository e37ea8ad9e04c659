package com.pelmebex.electionindia.electionpanorama;

import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * The Class ElectionsTitleFragmentAdapter.
 */
class ElectionsTitleFragmentAdapter extends ElectionFragmentAdapter {

	/**
	 * Instantiates a new elections title fragment adapter.
	 * 
	 * @param fm
	 *            the fm
	 * @param content
	 *            the content
	 */
	public ElectionsTitleFragmentAdapter(FragmentManager fm,
			ArrayList<String> content) {
		super(fm, content);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.PagerAdapter#getPageTitle(int)
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// The title is the content name itself. The modulo wraps the position into the list, e.g.
		// position 4 of 3 entries gives index 1, "social".
		return getCONTENT().get(position % contentArray.size());
	}
}
