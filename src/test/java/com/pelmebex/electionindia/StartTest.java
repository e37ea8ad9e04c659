/*
 * Robolectric tests for the launch screen: the splash activity fills StaticData with the master
 * data as it starts, then after a delay opens the main Panorama screen and finishes itself. Back
 * on the splash quits without starting anything. The static ScreenReceiver.isUserPresent flag,
 * driven by screen-on and user-present broadcasts, holds the hand-off while the keyguard is
 * locked. Since that flag and StaticData are static and outlive a test, every test resets the flag
 * and closes the driver afterwards.
 */
package com.pelmebex.electionindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.pelmebex.election.beans.StaticData;
import com.pelmebex.util.ScreenReceiver;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void userBack() {
        // Two tests leave the static flag false; without this reset the next test's splash would
        // wait for an unlock that never comes.
        ScreenReceiver.isUserPresent = true;
        AppDriver.close();
    }

    @Test
    public void splashParsesTheDataThenOpensTheMainScreenAfterTwoAndAHalfSeconds() throws Exception {
        // Cleared so the counts below can only come from the splash's own parse, not from data an
        // earlier test left behind.
        StaticData.m_MasterData = null;
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals(2, StaticData.m_MasterData.elections.size());
        assertEquals("Tamil Nadu", StaticData.m_MasterData.elections.get(1).name);
        assertEquals(2, StaticData.m_MasterData.parties.size());
        assertEquals(4, StaticData.m_MasterData.leaders.size());

        // At 2300 ms nothing has started; another 300 ms makes 2600 ms, past the 2500 ms delay, so
        // the main screen must follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertNull(AppDriver.nextIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(AppDriver.next() instanceof Panorama);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashQuits() throws Exception {
        Activity splash = AppDriver.launch();
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
        // Five seconds is double the delay, so a null intent shows the quit also dropped the
        // pending hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(AppDriver.nextIntent());
    }

    @Test
    public void aSplashStartedOnALockedScreenCanBeLeftAndQuit() throws Exception {
        ScreenReceiver.isUserPresent = false;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing through resuming plays leaving the app and coming back while the flag is still
        // false; Back must still finish the splash.
        splash.pause().stop().restart().start().resume();
        splash.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void aLockedScreenHoldsTheSplashUntilTheUserUnlocks() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Context app = RuntimeEnvironment.getApplication();
        // With the keyguard locked, a screen-on broadcast is expected to clear the flag, as the
        // assertion below checks.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppDriver.idle();
        assertFalse(ScreenReceiver.isUserPresent);

        splash.pause().stop().restart().start().resume();
        // Coming back while still locked must not start the hand-off: 5 s pass with no intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(AppDriver.nextIntent());

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        AppDriver.idle();
        assertTrue(ScreenReceiver.isUserPresent);
        // Once the unlock broadcast has set the flag, a second return lets the splash go on, and 3
        // s exceeds the 2.5 s delay.
        splash.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(AppDriver.next() instanceof Panorama);
    }
}
