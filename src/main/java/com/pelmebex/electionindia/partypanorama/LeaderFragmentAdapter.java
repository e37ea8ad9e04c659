/*
 * Supplies pager pages for a leader: each string in the list names a tab, and getItem turns that
 * name into the matching fragment built from StaticData.m_CurrentLeader.
 */
package com.pelmebex.electionindia.partypanorama;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.fragments.FacebookFragment;
import com.pelmebex.electionindia.fragments.NewsWebViewFragment;
import com.pelmebex.electionindia.fragments.TwitterFragment;
import com.pelmebex.electionindia.fragments.YoutubeFragment;

import java.util.ArrayList;

class LeaderFragmentAdapter extends FragmentPagerAdapter {
    protected final ArrayList<String> contentArray;
    private int mCount ;
    
    public ArrayList<String> getCONTENT() {
		return contentArray;
	}

	public LeaderFragmentAdapter(FragmentManager fm,ArrayList<String> content) {
        super(fm);
        contentArray=content;
        // mCount starts at the number of tabs; setCount can lower it.
        mCount=contentArray.size();
    }

    @Override
    public Fragment getItem(int position) {
    	Fragment mFragment=null;
    	// Names match ignoring case; the leader data is read when the pager first asks for the
    	// page, so it must be set before the adapter is used.
    	if(contentArray.get(position).equalsIgnoreCase("news")){
    		mFragment=NewsWebViewFragment.newInstance(StaticData.m_CurrentLeader.newsKeyword,1);
    	}else if(contentArray.get(position).equalsIgnoreCase("twitter")){
    		mFragment=TwitterFragment.newInstance(StaticData.m_CurrentLeader.twitterType,StaticData.m_CurrentLeader.twitterId);
    	}else if(contentArray.get(position).equalsIgnoreCase("videos")){
    		mFragment=YoutubeFragment.newInstance(StaticData.m_CurrentLeader.videoType,StaticData.m_CurrentLeader.videosID);
    	}else if(contentArray.get(position).equalsIgnoreCase("facebook")){
    		mFragment=FacebookFragment.newInstance(StaticData.m_CurrentLeader.fbprofile);
    	}
    	// Any name other than these four yields null.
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
