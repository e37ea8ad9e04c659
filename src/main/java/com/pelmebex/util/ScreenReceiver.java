package com.pelmebex.util;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells whether the user is at the device: false once the screen comes on while locked, true
 * again when the user unlocks. Nothing is broadcast on a normal start, so it starts true.
 */
public class ScreenReceiver extends BroadcastReceiver {
	public static boolean isUserPresent = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			KeyguardManager keyguard = (KeyguardManager) context
					.getSystemService(Context.KEYGUARD_SERVICE);
			isUserPresent = !keyguard.isKeyguardLocked();
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			isUserPresent = true;
		}
	}
}
