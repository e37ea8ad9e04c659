/*
 * Robolectric tests for the party and leader screen, one activity reached from the main screen's
 * two grids: a party gets news, videos, facebook, twitter and leaders pages, a leader the first
 * four. The news and facebook pages are WebViews given search or profile URLs built from the name.
 * The videos and tweets lists load asynchronously, page through their feed as they are scrolled,
 * and start over when swiped away and back. The open helper is shared with NewsListTest.
 */
package com.pelmebex.electionindia.partypanorama;

import static com.pelmebex.electionindia.AppDriver.cell;
import static com.pelmebex.electionindia.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmebex.election.beans.TweetObject;
import com.pelmebex.election.beans.VideoObject;
import com.pelmebex.electionindia.AppDriver;
import com.pelmebex.electionindia.Panorama;
import com.pelmebex.electionindia.R;
import com.pelmebex.electionindia.fragments.TwitterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PartyTest {

    @After
    public void close() {
        AppDriver.close();
    }

    /** Opens the party (page 1) or the leader (page 0) at position on the main screen. */
    public static PartyPanorama open(int page, int position) throws Exception {
        Panorama main = AppDriver.mainScreen();
        GridView grid = AppDriver.page(main, page).findViewById(R.id.gridView);
        // Party cells open from their advertImage and leader cells from their elecImage.
        cell(grid, position).findViewById(page == 1 ? R.id.advertImage : R.id.elecImage).performClick();
        return (PartyPanorama) AppDriver.next();
    }

    static String pages(PartyPanorama screen) {
        PagerAdapter adapter = ((ViewPager) screen.findViewById(R.id.pager)).getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each title is followed by a space and the last one trimmed, so five pages give "news
            // videos facebook twitter leaders".
            titles.append(adapter.getPageTitle(i)).append(' ');
        }
        return titles.toString().trim();
    }

    static String webPage(View page) {
        // Only the last URL the page's WebView loaded is compared.
        return shadowOf((WebView) page.findViewById(R.id.webViewNews)).getLastLoadedUrl();
    }

    static String lastDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void partyScreenPagesItsFeedsAndLeadersUnderTheBanner() throws Exception {
        PartyPanorama party = open(1, 0);
        assertEquals("PEOPLES FRONT", text(party.getWindow().getDecorView(), R.id.title));
        // A party has five pages; a leader, below, has four.
        assertEquals("news videos facebook twitter leaders", pages(party));
        assertEquals("Advertisement", text(party.getWindow().getDecorView(), R.id.adView));
        // The name goes URL-encoded, its space as %20, into a Google News search.
        assertEquals("https://www.google.com/search?hl=en&gl=in&tbm=nws&authuser=0&q=Peoples%20Front",
                webPage(AppDriver.page(party, 0)));
        assertEquals("https://m.facebook.com/peoplesfront", webPage(AppDriver.page(party, 2)));
        GridView leaders = AppDriver.page(party, 4).findViewById(R.id.gridView);
        assertEquals(2, leaders.getCount());
        // In a leader cell the elecDate view holds the leader's role.
        assertEquals("President", text(cell(leaders, 0), R.id.elecDate));
        assertNotNull(((ImageView) cell(leaders, 0).findViewById(R.id.elecImage)).getDrawable());
    }

    @Test
    public void leaderScreenPagesTheLeadersFeeds() throws Exception {
        PartyPanorama leader = open(0, 2);
        assertEquals("MEENA PILLAI", text(leader.getWindow().getDecorView(), R.id.title));
        assertEquals("news videos facebook twitter", pages(leader));
        assertEquals("https://www.google.com/search?hl=en&gl=in&tbm=nws&authuser=0&q=Meena%20Pillai",
                webPage(AppDriver.page(leader, 0)));
        assertEquals("https://m.facebook.com/meenapillai", webPage(AppDriver.page(leader, 2)));
    }

    @Test
    public void videosPageListsTheChannelAndPlaysAVideo() throws Exception {
        PartyPanorama party = open(1, 0);
        ListView list = AppDriver.page(party, 1).findViewById(R.id.listView);
        // Rows load asynchronously; three on screen mean the first videos arrived.
        AppDriver.waitFor(() -> list.getChildCount() >= 3);
        assertEquals("Peoples Front manifesto launch", text(cell(list, 0), R.id.title));
        // Durations print as minutes and two-digit seconds, with hours in front only when there
        // are any; "0:45" shows a zero minute is kept.
        assertEquals("2:05", text(cell(list, 0), R.id.length_text));
        assertEquals("1:02:05", text(cell(list, 1), R.id.length_text));
        assertEquals("0:45", text(cell(list, 2), R.id.length_text));
        // Thumbnails arrive after the rows, so they get their own wait.
        AppDriver.waitFor(() -> ((ImageView) cell(list, 0).findViewById(R.id.img)).getDrawable() != null);

        cell(list, 0).performClick();
        // With no YouTube app installed, a tap opens the watch URL.
        assertEquals("http://www.youtube.com/watch?rel=0&v=vid001", AppDriver.nextIntent().getDataString());
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        // Once the YouTube package is installed, a tap targets that app and passes the video id as
        // an extra instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youtube);
        cell(list, 1).performClick();
        Intent player = AppDriver.nextIntent();
        assertEquals("com.google.android.youtube", player.getPackage());
        assertEquals("vid002", player.getStringExtra("video_id"));

        // Scrolled to its end, the list brings the channel's next page once, then no more.
        assertEquals("Peoples Front campaign diary 19", ((VideoObject) AppDriver.scrollThrough(list, 22)).title);
        // Swiped away and back, the rebuilt list pages through the channel again.
        AppDriver.page(party, 3);
        // Reaching 22 again shows the rebuilt list did not keep the old one's paging state.
        AppDriver.scrollThrough(AppDriver.page(party, 1).findViewById(R.id.listView), 22);
    }

    @Test
    public void videosPageFindsAKeywordsVideos() throws Exception {
        ListView list = AppDriver.page(open(0, 2), 1).findViewById(R.id.listView);
        AppDriver.waitFor(() -> list.getChildCount() >= 1);
        assertEquals("Meena Pillai in Madurai", text(cell(list, 0), R.id.title));
        assertEquals("3:08", text(cell(list, 0), R.id.length_text));
    }

    @Test
    public void tweetsPageListsTheUsersTweetsAndGrows() throws Exception {
        PartyPanorama party = open(1, 0);
        ListView list = AppDriver.page(party, 3).findViewById(R.id.listView);
        // Three rows on screen mean the first tweets arrived.
        AppDriver.waitFor(() -> list.getChildCount() >= 3);
        assertEquals("Peoples Front", text(cell(list, 0), R.id.name));
        assertEquals("Our manifesto for Tamil Nadu is out today.", text(cell(list, 0), R.id.desc));
        // The timestamp is shown as the feed gives it, double space included.
        assertEquals("Mon Dec 14 10:00:00  2026", text(cell(list, 0), R.id.tsp));
        assertEquals("Volunteers meet in every district this weekend.", text(cell(list, 2), R.id.desc));
        AppDriver.waitFor(() -> ((ImageView) cell(list, 0).findViewById(R.id.twitterImage)).getDrawable() != null);
        // 33 tweets: scrolled to its end, the list brings the 3 older than the first page, once.
        assertEquals("Campaign diary 1: volunteers meet voters in Tumakuru.",
                ((TweetObject) AppDriver.scrollThrough(list, 33)).text);
        // Going to page 1 swipes the tweets away; page 3's new list must reach 33 too.
        AppDriver.page(party, 1);
        AppDriver.scrollThrough(AppDriver.page(party, 3).findViewById(R.id.listView), 33);
    }

    @Test
    public void anUnknownUserGivesNoResult() throws Exception {
        PartyPanorama party = open(1, 1);
        // The fragment is added by hand, in its user mode with a name that has no tweets, into the
        // overlay container.
        party.getSupportFragmentManager().beginTransaction()
                .add(R.id.webviewLayout, TwitterFragment.newInstance("TWITTER_USER", "nobody")).commit();
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No result found", lastDialogMessage());

        // Left before the answer comes, the screen shows nothing.
        AppDriver.leaveBeforeTheAnswer(party, R.id.webviewLayout, TwitterFragment.newInstance("TWITTER_USER", "nobody"));
        // The count stays at the one dialog the first fragment raised.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void withNoNetworkTheFeedsOfferTheWirelessSettings() throws Exception {
        // The network is cut before the screen opens, so every feed that loads finds none.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PartyPanorama party = open(1, 0);
        AppDriver.page(party, 3);
        // Two feeds load with the tweets page shown and each raises its own prompt; the loop
        // checks both messages.
        AppDriver.waitFor(() -> ShadowAlertDialog.getShownDialogs().size() == 2);
        for (Dialog shown : ShadowAlertDialog.getShownDialogs()) {
            assertEquals("No wireless network found! Change wireless settings?",
                    shadowOf((AlertDialog) shown).getMessage().toString());
        }
    }
}
