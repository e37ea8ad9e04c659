/*
 * Stand-in for the YouTube player API: an intent to the YouTube app's player carrying the
 * developer key and the video id.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {
    public static final String ACTION_PLAY = "com.google.android.youtube.api.StandalonePlayerActivity.START";
    public static final String EXTRA_DEVELOPER_KEY = "developer_key";
    public static final String EXTRA_VIDEO_ID = "video_id";

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        return new Intent(ACTION_PLAY).setPackage(YouTubeApiServiceUtil.YOUTUBE_PACKAGE)
                .putExtra(EXTRA_DEVELOPER_KEY, developerKey).putExtra(EXTRA_VIDEO_ID, videoId);
    }
}
