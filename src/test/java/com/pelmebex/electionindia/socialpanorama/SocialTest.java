/*
 * Robolectric tests for an election's social page and the SocialPanorama screens its cells open.
 * An advert slot loads an advert from the server and a tap opens it in the screen's web overlay,
 * which Back or the close button hides; with the ad server down a tap goes to the publisher's
 * store page instead. An election with no Facebook profile hides that cell and its row and moves
 * the advert to the small slot. The two static helpers check an advert slot and the overlay on any
 * screen.
 */
package com.pelmebex.electionindia.socialpanorama;

import static com.pelmebex.electionindia.AppDriver.text;
import static com.pelmebex.electionindia.electionpanorama.ElectionTest.election;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmebex.election.beans.TweetObject;
import com.pelmebex.electionindia.AppDriver;
import com.pelmebex.electionindia.R;
import com.pelmebex.electionindia.electionpanorama.ElectionDetailsPanorama;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * The store search for the publisher's apps, opened when no advert could load.
     */
    private static final String STORE = "market://search?q=pub:Pelmebex";

    @After
    public void close() {
        AppDriver.close();
    }

    /** Whether the advert slot shows an advert from the server: its text, or its picture. */
    static boolean advertShown(View slot, int imageId, int textId) {
        ImageView image = slot.findViewById(imageId);
        // && binds tighter than ||: shown if the image is gone and the text is not the
        // "Advertisement" placeholder, or if the image holds a loaded bitmap; a slot still on its
        // placeholder fails both.
        return image.getVisibility() == View.GONE && !"Advertisement".equals(text(slot, textId))
                || image.getDrawable() instanceof BitmapDrawable;
    }

    /** The overlay shows the advert's link; Back closes it and readies its spinner. */
    static void overlayShowsAdvertAndBackClosesIt(Activity screen) {
        View overlay = screen.findViewById(R.id.webviewLayout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.adWebView)).getLastLoadedUrl()
                .startsWith("https://www.example.com/advert/"));
        // onKeyDown must return true: the screen used Back to close the overlay instead of
        // leaving.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, overlay.getVisibility());
        // The spinner shows again so the next advert load starts with it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.WebLoading).getVisibility());
    }

    @Test
    public void socialPageShowsTheAdvertAndATapOpensItInTheOverlay() throws Exception {
        ElectionDetailsPanorama screen = election(0);
        View social = AppDriver.page(screen, 1);
        // With a Facebook profile the large slot holds the advert.
        assertEquals(View.GONE, social.findViewById(R.id.advertSmall).getVisibility());
        View slot = social.findViewById(R.id.advertLarge);
        // The advert loads asynchronously, so the test waits before tapping.
        AppDriver.waitFor(() -> advertShown(slot, R.id.advertImage, R.id.advertText));
        slot.performClick();
        overlayShowsAdvertAndBackClosesIt(screen);

        // Tapping the image itself also opens the overlay, and the close button hides it as Back
        // does.
        slot.findViewById(R.id.advertImage).performClick();
        screen.findViewById(R.id.closeweb).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.webviewLayout).getVisibility());
    }

    @Test
    public void withoutFacebookTheCellHidesAndTheSmallSlotHoldsTheAdvert() throws Exception {
        View social = AppDriver.page(election(1), 1);
        // Election 1 has no Facebook profile.
        assertEquals(View.INVISIBLE, social.findViewById(R.id.faceBook).getVisibility());
        assertEquals(View.GONE, social.findViewById(R.id.row3).getVisibility());
        View slot = social.findViewById(R.id.advertSmall);
        AppDriver.waitFor(() -> advertShown(slot, R.id.advertImage, R.id.advertText));
    }

    @Test
    public void cellsOpenTheirPageBesideTheAdvertsPage() throws Exception {
        View social = AppDriver.page(election(0), 1);
        social.findViewById(R.id.news).performClick();
        SocialPanorama news = (SocialPanorama) AppDriver.next();
        assertEquals("KARNATAKA", text(news.getWindow().getDecorView(), R.id.title));
        // A cell's screen has two pages: the cell's own page and an adverts page.
        assertEquals(2, ((ViewPager) news.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("https://www.google.com/search?hl=en&gl=in&tbm=nws&authuser=0&q=Karnataka%20election",
                shadowOf((WebView) AppDriver.page(news, 0).findViewById(R.id.webViewNews)).getLastLoadedUrl());

        View adverts = AppDriver.page(news, 1);
        View first = adverts.findViewById(R.id.adLayout1);
        View second = adverts.findViewById(R.id.adLayout2);
        // The second slot uses its own ids, advertImage1 and advertText1.
        AppDriver.waitFor(() -> advertShown(first, R.id.advertImage, R.id.advertText)
                && advertShown(second, R.id.advertImage1, R.id.advertText1));
        // Tapping an advert's text opens the overlay too.
        second.findViewById(R.id.advertText1).performClick();
        overlayShowsAdvertAndBackClosesIt(news);

        // The social page from the first screen still opens the Facebook cell's profile.
        social.findViewById(R.id.faceBook).performClick();
        SocialPanorama facebook = (SocialPanorama) AppDriver.next();
        assertEquals("https://m.facebook.com/karnatakapolls",
                shadowOf((WebView) AppDriver.page(facebook, 0).findViewById(R.id.webViewNews)).getLastLoadedUrl());
    }

    @Test
    public void twitterCellListsTheElectionsListNewestFirst() throws Exception {
        AppDriver.page(election(0), 1).findViewById(R.id.twitter).performClick();
        ListView list = AppDriver.page((SocialPanorama) AppDriver.next(), 0).findViewById(R.id.listView);
        // The adapter is null until the first load; 30 rows is the first page.
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 30);
        assertEquals("Peoples Front", text(AppDriver.cell(list, 0), R.id.name));
        assertEquals("National Union", text(AppDriver.cell(list, 1), R.id.name));
        // The members' 37 tweets: the oldest come with the next page, once.
        TweetObject oldest = (TweetObject) AppDriver.scrollThrough(list, 37);
        // The oldest tweet comes from the live results account.
        assertEquals("Live Results", oldest.name);
        assertEquals("Karnataka: counting has begun in all districts.", oldest.text);
    }

    @Test
    public void withTheAdServerDownATapOnASlotOpensThePublishersStorePage() throws Exception {
        GridView elections = AppDriver.mainScreen().findViewById(R.id.elecGrid);
        // Stopped only after the main screen is up, so just the adverts fail to load.
        AppDriver.stopServer();
        try {
            AppDriver.cell(elections, 0).findViewById(R.id.elecImage).performClick();
            View social = AppDriver.page((ElectionDetailsPanorama) AppDriver.next(), 1);
            social.findViewById(R.id.advertLarge).performClick();
            // No advert loaded, so the tap goes to the store.
            assertEquals(STORE, AppDriver.nextIntent().getDataString());

            social.findViewById(R.id.twitter).performClick();
            View adverts = AppDriver.page((SocialPanorama) AppDriver.next(), 1);
            adverts.findViewById(R.id.adLayout1).performClick();
            assertEquals(STORE, AppDriver.nextIntent().getDataString());
        } finally {
            // Restarted in finally even if an assertion fails, so later tests find the server up.
            AppDriver.startServer();
        }
    }
}
