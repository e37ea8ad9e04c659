/*
 * Stand-in for the Crashlytics kit. Crash reporting is an outside service that is not rebuilt:
 * starting this kit does nothing, and crashes go where Android sends them.
 */
package com.crashlytics.android;

import android.content.Context;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    @Override
    protected void onStart(Context context) {
    }
}
