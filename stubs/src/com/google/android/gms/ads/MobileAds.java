/*
 * Stand-in for the Mobile Ads SDK (an ad service that is not rebuilt): initialising it does
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
