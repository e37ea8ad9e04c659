/*
 * Supplies the pager's fragments: position 0 gets a LeadersFragment, 1 a PartiesFragment and 2 an
 * InfoFragment. The last two receive the CONTENT title at their index and a position of 0. The
 * page count starts at CONTENT.length, and setCount can change it within 1 to 10.
 */
package com.pelmebex.electionindia;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmebex.disclaimer.InfoFragment;
import com.pelmebex.electionindia.fragments.LeadersFragment;
import com.pelmebex.electionindia.fragments.PartiesFragment;

class TestFragmentAdapter extends FragmentPagerAdapter 
{
	protected static final String[] CONTENT = new String[] { "parties", "leaders", "info"};
	private int mCount = CONTENT.length;
	public TestFragmentAdapter(FragmentManager fm) 
	{
		super(fm);
	}
	@Override
	public Fragment getItem(int position) 
	{
		Fragment mFragment=null;
		int mPosition=0;
		switch (position) {
		case 0:
			mFragment =LeadersFragment.newInstance(0);
			break;
		case 1:
			mFragment =PartiesFragment.newInstance(CONTENT[position % CONTENT.length], mPosition);
			break;
		case 2:
			mFragment =InfoFragment.newInstance(CONTENT[position % CONTENT.length], mPosition);
			break;

		default:
			break;
		}
		return mFragment;
	}
	@Override
	public int getCount() {
		return mCount;
	}
	public void setCount(int count)
	{
		// Counts outside 1 to 10 are ignored without notice. A valid count notifies the pager so
		// it refreshes its pages.
		if (count > 0 && count <= 10) 
		{
			mCount = count;
			notifyDataSetChanged();
		}
	}
}
