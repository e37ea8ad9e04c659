/*
 * Robolectric tests for the news and results list fragments, each added over a party screen's
 * content. A keyword's news arrives a page at a time as the list's end comes into view; a tap
 * opens a news item in the screen's web overlay, or a result in a browser. An empty answer, a
 * server outage and leaving before the answer each get their own check. The show helper adds a
 * fragment and hands back its list, and line reads one text line of a row.
 */
package com.pelmebex.electionindia.fragments;

import static com.pelmebex.electionindia.partypanorama.PartyTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.electionindia.AppDriver;
import com.pelmebex.electionindia.R;
import com.pelmebex.electionindia.partypanorama.PartyPanorama;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    @After
    public void close() {
        AppDriver.close();
    }

    /** Shows the fragment over the screen's content and gives its list. */
    static ListView show(FragmentActivity screen, Fragment fragment) {
        // commit() is asynchronous; the idle after it runs the transaction so the fragment has a
        // view to search.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        AppDriver.idle();
        return fragment.getView().findViewById(R.id.newslist);
    }

    static String line(ListView list, int position, int line) {
        // Each row is a ViewGroup whose TextView children hold, in order, the title, the summary
        // and the age with its source.
        return ((TextView) ((ViewGroup) AppDriver.cell(list, position)).getChildAt(line)).getText().toString();
    }

    @Test
    public void newsListShowsAKeywordsNewsGrowsAndOpensAnItemInTheOverlay() throws Exception {
        PartyPanorama party = open(1, 0);
        ListView list = show(party, NewsFragment.newInstance("Peoples Front", 1));
        // At least 8 rows show the first page has arrived before its contents are checked.
        AppDriver.waitFor(() -> list.getAdapter().getCount() >= 8);
        assertEquals("Peoples Front releases manifesto", line(list, 0, 0));
        assertEquals("Peoples Front promises water for every farm.", line(list, 0, 1));
        // The age depends on when the test runs, so any relative age or the item's date is
        // accepted; the message gives the actual text on failure.
        assertTrue(line(list, 0, 2), line(list, 0, 2).matches("(just now|\\d+[mhd] ago|14 Dec 2026) - Example News"));
        // The next page comes when the list's end is in view: the three items left.
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 11);

        // Row 1 is the second story, so the overlay loads story 2's link.
        AppDriver.cell(list, 1).performClick();
        assertEquals(View.VISIBLE, party.findViewById(R.id.webviewLayout).getVisibility());
        assertEquals("https://news.example.com/story/2",
                shadowOf((WebView) party.findViewById(R.id.adWebView)).getLastLoadedUrl());

        // The page past them ends the list quietly.
        AppDriver.scrollThrough(list, 11);
        AppDriver.settle();
        // No dialog means the empty page raised no "No result found".
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void twoNewsListsEachPageThroughTheirOwnNews() throws Exception {
        PartyPanorama party = open(1, 0);
        NewsFragment first = NewsFragment.newInstance("Peoples Front", 1);
        NewsFragment second = NewsFragment.newInstance("Peoples Front", 1);
        // Two instances of the same fragment in one container check that each keeps its own paging
        // state.
        party.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, first).add(android.R.id.content, second).commit();
        AppDriver.idle();
        AppDriver.scrollThrough(first.getView().findViewById(R.id.newslist), 11);
        AppDriver.scrollThrough(second.getView().findViewById(R.id.newslist), 11);
    }

    @Test
    public void aKeywordWithNoNewsGivesNoResult() throws Exception {
        PartyPanorama party = open(1, 0);
        ListView list = show(party, NewsFragment.newInstance("nothing matches this", 1));
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No result found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The empty answer leaves the list empty.
        assertEquals(0, list.getAdapter().getCount());

        // Left before the answer comes, the screen shows nothing.
        AppDriver.leaveBeforeTheAnswer(party, android.R.id.content, NewsFragment.newInstance("nothing matches this", 1));
        // Still one dialog: the fragment left before its answer raised none.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void resultsListOpensAnItemInTheBrowser() throws Exception {
        ListView list = show(open(1, 1), ResultsFragment.newInstance("Karnataka election"));
        // Child views, not the adapter count, so the one row is laid out before it is tapped.
        AppDriver.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Karnataka election results", line(list, 0, 0));
        AppDriver.cell(list, 0).performClick();
        Intent browser = AppDriver.nextIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Result rows open their link with a view intent, not in the overlay.
        assertEquals("https://news.example.com/story/12", browser.getDataString());
    }

    @Test
    public void withTheServerDownRetryFetchesAgain() throws Exception {
        PartyPanorama party = open(1, 0);
        // The server is restarted in finally so a failed wait cannot leave it down for later
        // tests.
        AppDriver.stopServer();
        ListView list;
        try {
            list = show(party, NewsFragment.newInstance("Tamil Nadu", 1));
            AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            AppDriver.startServer();
        }
        AlertDialog problem = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry! there was a problem connecting. Try again later",
                shadowOf(problem).getMessage().toString());
        // The negative button retries; the server is up again, so the fetch succeeds.
        problem.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Three stories match this keyword.
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 3);
    }
}
