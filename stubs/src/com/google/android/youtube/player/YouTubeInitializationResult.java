/* Stand-in for the YouTube player API: whether the YouTube app can play videos. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING
}
