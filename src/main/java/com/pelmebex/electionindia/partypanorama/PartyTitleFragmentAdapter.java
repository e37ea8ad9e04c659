/*
 * Adds page titles to PartyFragmentAdapter, using each tab's name.
 */
package com.pelmebex.electionindia.partypanorama;

import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

class PartyTitleFragmentAdapter extends PartyFragmentAdapter {

    public PartyTitleFragmentAdapter(FragmentManager fm,ArrayList<String> content) {
        super(fm,content);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Modulo wraps positions, e.g. position 7 with 5 tabs gives tab 2.
        return getCONTENT().get(position % contentArray.size());
    }
}
