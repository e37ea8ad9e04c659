/*
 * Adds page titles to the social pager adapter: each page's title is its label from the shared
 * list, the same label getItem uses to choose the fragment.
 */
package com.pelmebex.electionindia.socialpanorama;

import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

class SocialTitleFragmentAdapter extends SoacialFragmentAdapter {

    public SocialTitleFragmentAdapter(
            final FragmentManager fm,
            final ArrayList<String> content) {
        super(fm, content);
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return getCONTENT().get(position % contentArray.size());
    }
}
