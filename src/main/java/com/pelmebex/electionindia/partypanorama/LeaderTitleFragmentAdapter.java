/*
 * Adds page titles to LeaderFragmentAdapter, using each tab's name.
 */
package com.pelmebex.electionindia.partypanorama;

import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

class LeaderTitleFragmentAdapter extends LeaderFragmentAdapter {

    public LeaderTitleFragmentAdapter(FragmentManager fm,ArrayList<String> content) {
        super(fm,content);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Modulo wraps positions, e.g. position 5 with 4 tabs gives tab 1.
        return getCONTENT().get(position % contentArray.size());
    }
}
