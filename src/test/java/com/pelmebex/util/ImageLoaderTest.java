/*
 * Checks, under Robolectric, that ImageLoader drops a fetched picture when the view's tag has
 * moved to another address. It also checks that a later request for the same address is filled at
 * once from memory, until clearCache forces a new fetch.
 */
package com.pelmebex.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.ImageView;

import com.pelmebex.electionindia.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @After
    public void close() {
        AppDriver.close();
    }

    @Test
    public void aWebPictureGoesOnlyToARowStillShowingItsAddressAndStaysInMemory() throws Exception {
        Activity screen = AppDriver.mainScreen();
        String url = "http://localhost:8089/images/avatar_person.png";
        ImageLoader loader = new ImageLoader(screen);
        ImageView reused = new ImageView(screen);
        reused.setTag(url);
        loader.displayImage(url, screen, reused, false);
        // Changing the tag before the fetch ends imitates a list row recycled for another item, so
        // the picture must not land here.
        reused.setTag("http://localhost:8089/images/avatar_party.png");
        AppDriver.settle();
        assertNull(reused.getDrawable());

        ImageView row = new ImageView(screen);
        row.setTag(url);
        loader.displayImage(url, screen, row, false);
        // There is no wait here: the first fetch must already have left the picture in memory.
        assertNotNull(row.getDrawable());
        loader.clearCache();
        ImageView later = new ImageView(screen);
        later.setTag(url);
        loader.displayImage(url, screen, later, false);
        // clearCache empties that memory, so the picture arrives only after a new fetch, which
        // waitFor holds out for.
        assertNull(later.getDrawable());
        AppDriver.waitFor(() -> later.getDrawable() != null);
    }
}
