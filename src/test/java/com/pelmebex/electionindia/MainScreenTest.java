/*
 * Each test reaches the main screen through AppDriver.mainScreen, which launches the app and waits
 * through the splash. The @After close destroys those screens. The first test reads the election
 * grid and the three pager pages. The second checks the intent or shared state that a tap on each
 * grid leaves. The third presses Back across several main screens until the rate prompt appears.
 */
package com.pelmebex.electionindia;

import static com.pelmebex.electionindia.AppDriver.cell;
import static com.pelmebex.electionindia.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.electionpanorama.ElectionDetailsPanorama;
import com.pelmebex.electionindia.partypanorama.PartyPanorama;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void close() {
        AppDriver.close();
    }

    @Test
    public void mainScreenShowsElectionsLeadersPartiesAndInfo() throws Exception {
        Panorama main = AppDriver.mainScreen();
        GridView elections = main.findViewById(R.id.elecGrid);
        assertEquals(2, elections.getCount());
        // Results are out for Karnataka; Tamil Nadu shows its first phase's date.
        assertEquals("Karnataka", text(cell(elections, 0), R.id.elecName));
        assertEquals("Results declared", text(cell(elections, 0), R.id.elecDate));
        assertEquals("06/04/2031", text(cell(elections, 1), R.id.elecDate));
        // A non-null drawable shows that the cell's picture was set, not just laid out.
        assertNotNull(((ImageView) cell(elections, 1).findViewById(R.id.elecImage)).getDrawable());

        // Pager positions are 0 for leaders, 1 for parties and 2 for info; page makes each one
        // current so its fragment's view exists.
        View leaders = AppDriver.page(main, 0);
        assertEquals("leaders", text(leaders, R.id.header));
        GridView leaderGrid = leaders.findViewById(R.id.gridView);
        assertEquals(4, leaderGrid.getCount());
        // Leader cells use the election cell's view ids, so the leader checks read elecDate and
        // elecImage.
        assertEquals("NU", text(cell(leaderGrid, 1), R.id.elecDate));
        assertNotNull(((ImageView) cell(leaderGrid, 1).findViewById(R.id.elecImage)).getDrawable());

        View parties = AppDriver.page(main, 1);
        assertEquals("parties", text(parties, R.id.header));
        GridView partyGrid = parties.findViewById(R.id.gridView);
        // Party cells show their short name and picture in the advertisment and advertImage views.
        assertEquals("PF", text(cell(partyGrid, 0), R.id.advertisment));
        assertNotNull(((ImageView) cell(partyGrid, 0).findViewById(R.id.advertImage)).getDrawable());

        assertNotNull(AppDriver.page(main, 2).findViewById(R.id.discLayout));
    }

    @Test
    public void tapsOpenTheElectionThePartyAndTheLeader() throws Exception {
        Panorama main = AppDriver.mainScreen();
        // The click goes to the image inside the cell, not to the grid item.
        cell((GridView) main.findViewById(R.id.elecGrid), 1).findViewById(R.id.elecImage).performClick();
        // nextIntent only reads the request, and the details screen is never built, so the test
        // goes on using the same main screen.
        Intent election = AppDriver.nextIntent();
        assertEquals(ElectionDetailsPanorama.class.getName(), election.getComponent().getClassName());
        assertEquals("Tamil Nadu", election.getStringExtra("ELECNAME"));

        GridView parties = AppDriver.page(main, 1).findViewById(R.id.gridView);
        cell(parties, 1).findViewById(R.id.advertImage).performClick();
        Intent party = AppDriver.nextIntent();
        assertEquals(PartyPanorama.class.getName(), party.getComponent().getClassName());
        assertEquals("NU", party.getStringExtra("PARTYSHORTNAME"));
        assertEquals("National Union", party.getStringExtra("PARTYNAME"));

        GridView leaders = AppDriver.page(main, 0).findViewById(R.id.gridView);
        cell(leaders, 2).findViewById(R.id.elecImage).performClick();
        Intent leader = AppDriver.nextIntent();
        assertEquals(PartyPanorama.class.getName(), leader.getComponent().getClassName());
        // A leader opens the same party screen, marked by ISPARTY false. The default of true makes
        // a missing extra fail the check.
        assertFalse(leader.getBooleanExtra("ISPARTY", true));
        // The tapped leader is handed on through a static field rather than an extra, so the check
        // reads StaticData.
        assertEquals("Meena Pillai", StaticData.m_CurrentLeader.name);
    }

    @Test
    public void backQuitsUntilTheThirdTimeWhenTheRatePromptShows() throws Exception {
        // Each Back calls AppRater.appLaunched. For the first two calls it returns true, so the
        // screen finishes and no dialog exists.
        for (int i = 0; i < 2; i++) {
            Panorama main = AppDriver.mainScreen();
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(main.isFinishing());
            assertNull(ShadowDialog.getLatestDialog());
        }
        Panorama main = AppDriver.mainScreen();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // On the third call appLaunched shows the prompt and returns false, so the screen stays
        // open.
        assertFalse(main.isFinishing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        // "Love it!" opens this app's store page, closes the screen and ends the prompts.
        LinearLayout choices = (LinearLayout) ((ViewGroup) prompt.getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 is checked by its text before the click, so a change in the prompt's button
        // order fails here rather than clicking the wrong choice.
        assertEquals("Love it!", ((TextView) choices.getChildAt(1)).getText().toString());
        choices.getChildAt(1).performClick();
        assertEquals("market://details?id=com.pelmebex.electionindia", AppDriver.nextIntent().getDataString());
        // The choice both starts the store intent and finishes the screen behind the prompt.
        assertTrue(main.isFinishing());

        // After "Love it!" the prompt is not shown again, so this fourth Back finishes the screen
        // at once.
        main = AppDriver.mainScreen();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
