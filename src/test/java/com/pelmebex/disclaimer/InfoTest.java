/*
 * Opens the main screen, turns its pager to the info page at position 2 and taps each row in turn.
 * After each tap it checks the intent that tap started: a chooser wrapping a mail, the publisher's
 * store search, a share chooser and this app's store page. It then taps the disclaimer row and
 * checks that the Disclaimer activity shows its text. close runs after each test and destroys the
 * opened screens so none of them keeps loading.
 */
package com.pelmebex.disclaimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.electionindia.AppDriver;
import com.pelmebex.electionindia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @After
    public void close() {
        AppDriver.close();
    }

    @Test
    public void eachRowOfTheInfoPageStartsItsIntent() throws Exception {
        View info = AppDriver.page(AppDriver.mainScreen(), 2);

        info.findViewById(R.id.mailLayout).performClick();
        // nextIntent takes the started intent off Robolectric's record, so each check reads what
        // the tap just above it started.
        Intent chooser = AppDriver.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail itself travels as the chooser's EXTRA_INTENT, so its subject and address are
        // read from there.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("[Election India V 1.0]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("support@mailhost.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        info.findViewById(R.id.moreLayout).performClick();
        assertEquals("market://search?q=pub:Pelmebex", AppDriver.nextIntent().getDataString());

        info.findViewById(R.id.shareLayout).performClick();
        Intent share = AppDriver.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.pelmebex.electionindia"));

        info.findViewById(R.id.copyrightLayout).performClick();
        assertEquals("market://details?id=com.pelmebex.electionindia", AppDriver.nextIntent().getDataString());

        // The last row scrolls fully into the page.
        View disclaimerRow = info.findViewById(R.id.discLayout);
        // Passing true asks for the scroll without animation. idle then runs the layout pass that
        // the scroll queues, so the positions read below are current.
        disclaimerRow.requestRectangleOnScreen(new Rect(0, 0, disclaimerRow.getWidth(), disclaimerRow.getHeight()), true);
        AppDriver.idle();
        Rect shown = new Rect();
        assertTrue(disclaimerRow.getGlobalVisibleRect(shown));
        // A visible height equal to the row's own height means no part of the row is cut off.
        assertEquals(disclaimerRow.getHeight(), shown.height());
        disclaimerRow.performClick();
        Activity disclaimer = AppDriver.next();
        assertTrue(disclaimer instanceof Disclaimer);
        assertEquals(disclaimer.getString(R.string.disclaimer),
                ((TextView) disclaimer.findViewById(R.id.discText)).getText().toString());
    }
}
