/*
 * Shows a splash screen while SDKs start and the main JSON is parsed, then opens Panorama once a
 * countdown ends. onCreate sets up Twitter, Crashlytics and ads, registers a ScreenReceiver for
 * screen-on and user-present broadcasts, and parses the JSON in the same call. onResume starts a
 * MyCount timer only when ScreenReceiver reports the user present, and onStop or a back press
 * cancels it. The static fields s_timerCount and s_splashFinish carry the remaining time and the
 * finished state between the timer and the lifecycle callbacks.
 */
package com.pelmebex.electionindia;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.pelmebex.election.beans.JsonParser;
import com.pelmebex.util.ScreenReceiver;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends Activity 
{
	private MyCount m_splashtimer;
	/**
	 * Remaining splash time in milliseconds. onTick subtracts 100 per tick, so a restarted timer
	 * resumes from what is left; for example, 2500 minus 10 ticks leaves 1500.
	 */
	protected static int s_timerCount=0;
	protected final int m_splashTime=2500;
	protected static Boolean s_isTimerPaused=false;
	private ScreenReceiver m_screenReceiver;
	private boolean m_isJsonParsed=false;
	protected static Boolean s_splashFinish=false;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		TwitterAuthConfig authConfig =  new TwitterAuthConfig(getString(R.string.TWITTER_KEY), getString(R.string.TWITTER_SECRET));
		Fabric.with(this, new Twitter(authConfig),new Crashlytics());
		MobileAds.initialize(getApplicationContext(), getString(R.string.app_admob_unit_id));
		setContentView(R.layout.activity_splash);
		s_splashFinish=false;
		// Reset on each create so a new splash starts at the full 2500 ms, whatever static value
		// an earlier instance left behind.
		s_timerCount=m_splashTime;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		m_screenReceiver = new ScreenReceiver();
		// Unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(m_screenReceiver, filter);
		parseJsons();
		
	}

	private void parseJsons() 
	{
		JsonParser.parseMainJson(getApplicationContext());
		m_isJsonParsed=true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean l_isReturnValue = false;
		// Only the first back press (repeat count 0) finishes the splash. s_splashFinish is set
		// first, so the onStop that follows finish skips its own pause.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			s_splashFinish=true;
			pauseTimer();
			finish();
			l_isReturnValue = true;
		}
		else
		{
			l_isReturnValue=super.onKeyDown(keyCode, event);
		}
		return l_isReturnValue;
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		// Pauses only when leaving mid-splash. After a normal finish or a back press the timer is
		// already done or cancelled.
		if(!s_splashFinish)
			pauseTimer();
	}
	public void pauseTimer()
	{
		// With the screen locked at the start no timer was ever made.
		if (m_splashtimer != null)
			m_splashtimer.cancel();
	}

private class MyCount extends CountDownTimer
{

	public MyCount(long millisInFuture, long countDownInterval) 
	{
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() 
	{
		// If parsing has not finished, it retries with a fresh 500 ms countdown instead of opening
		// Panorama.
		if(m_isJsonParsed){
		s_splashFinish=true;
			Intent l_countryActivity;
			l_countryActivity = new Intent(getApplicationContext(),Panorama.class);
			startActivity(l_countryActivity);
			finish();
		}
		else {
			s_timerCount=500;
			resumeTimer();
		}
	}
	@Override
	public void onTick(long millisUntilFinished) 
	{
		s_timerCount-=100;
	}
}
@Override
protected void onResume() {
	super.onResume();
	resumeTimer();
	// Cleared after resumeTimer, so a returning user is treated as still on the splash.
	s_splashFinish=false;
}
public void resumeTimer() 
{
	// No timer starts while the user is not present; it starts only on a later resumeTimer call,
	// such as the next onResume.
	if (ScreenReceiver.isUserPresent) {
		// A pause without onStop leaves the old timer running; it is replaced, not doubled.
		pauseTimer();
		m_splashtimer = new MyCount(s_timerCount, 100);
		m_splashtimer.start();
	}
}
@Override
protected void onDestroy() {
	super.onDestroy();
	unregisterReceiver(m_screenReceiver);
}
}
