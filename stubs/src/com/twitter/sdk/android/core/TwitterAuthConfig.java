/* Working replacement of the Twitter kit: the app's consumer key and secret. */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    /** Nothing here signs requests, so the key and secret are not kept. */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
