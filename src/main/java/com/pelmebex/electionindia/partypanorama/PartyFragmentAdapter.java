/*
 * Supplies pager pages for a party: each string names a tab, and getItem builds the matching
 * fragment from StaticData.m_ppComplete, with one more tab for the party's leaders.
 */
package com.pelmebex.electionindia.partypanorama;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.fragments.FacebookFragment;
import com.pelmebex.electionindia.fragments.LeadersFragment;
import com.pelmebex.electionindia.fragments.NewsWebViewFragment;
import com.pelmebex.electionindia.fragments.TwitterFragment;
import com.pelmebex.electionindia.fragments.YoutubeFragment;

import java.util.ArrayList;

class PartyFragmentAdapter extends FragmentPagerAdapter {
    protected final ArrayList<String> contentArray;
    private int mCount;
    
    public ArrayList<String> getCONTENT() {
		return contentArray;
	}

	public PartyFragmentAdapter(FragmentManager fm,ArrayList<String> content) {
        super(fm);
        contentArray=content;
        // mCount starts at the number of tabs; setCount can lower it.
        mCount=contentArray.size();
    }

    @Override
    public Fragment getItem(int position) {
    	Fragment mFragment=null;
    	// Names match ignoring case; PartyPanorama parses m_ppComplete before creating this
    	// adapter, and each page reads it when first created.
    	if(contentArray.get(position).equalsIgnoreCase("news")){
    		mFragment=NewsWebViewFragment.newInstance(StaticData.m_ppComplete.newsKeyword,1);
    	}else if(contentArray.get(position).equalsIgnoreCase("twitter")){
    		mFragment=TwitterFragment.newInstance(StaticData.m_ppComplete.twitterType,StaticData.m_ppComplete.twitterId);
    	}else if(contentArray.get(position).equalsIgnoreCase("videos")){
    		mFragment=YoutubeFragment.newInstance(StaticData.m_ppComplete.videoType,StaticData.m_ppComplete.videosID);
    	}else if(contentArray.get(position).equalsIgnoreCase("facebook")){
    		mFragment=FacebookFragment.newInstance(StaticData.m_ppComplete.fbprofile);
    	}else if(contentArray.get(position).equalsIgnoreCase("leaders")){
    		mFragment=LeadersFragment.newInstance(1);
    	}
    	// Any name other than these five yields null.
    	return mFragment;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        // Counts outside 1 to 10 are ignored; getItem indexes the list directly, so the count must
        // not exceed the list size.
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
}
