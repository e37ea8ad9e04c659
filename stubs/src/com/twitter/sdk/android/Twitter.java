/*
 * Working replacement of the Twitter kit (not served by any registry). Started by Fabric.with, it
 * reads the API's base address from the application's meta-data
 * com.twitter.sdk.android.API_URL; the timelines send their requests there.
 */
package com.twitter.sdk.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {
    public static final String API_URL_KEY = "com.twitter.sdk.android.API_URL";
    private static volatile String apiUrl;
    /** The stand-in server asks for no credentials, so the config is not kept. */
    public Twitter(TwitterAuthConfig authConfig) {
    }

    @Override
    protected void onStart(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            apiUrl = meta == null ? null : meta.getString(API_URL_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            apiUrl = null;
        }
    }

    /** The API's base address, ending in '/'; null until the kit is started. */
    public static String getApiUrl() {
        return apiUrl;
    }
}
