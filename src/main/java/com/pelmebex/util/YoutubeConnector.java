package com.pelmebex.util;

import android.content.Context;
import android.util.Log;

import com.pelmebex.election.beans.JsonParser;
import com.pelmebex.election.beans.VideoObject;
import com.pelmebex.electionindia.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Fetches the video feed of a channel or of keywords, a page a call: each call gives the videos
 * after those the earlier calls gave. Each call blocks, so it must run off the main thread; it
 * gives null when the fetch or the parse fails.
 */
public class YoutubeConnector {
	private static final String TAG = "YoutubeConnector";
	private static final int PAGE_SIZE = 20;
	private final Context mContext;
	/** The 1-based place in the feed of the next page's first video. */
	private int startIndex = 1;

	public YoutubeConnector(Context context) {
		mContext = context;
	}

	public List<VideoObject> getVideosByChannel(String channelId) {
		return fetch(R.string.video_channel_url, channelId);
	}

	public List<VideoObject> getVideosByKeywords(String keywords) {
		return fetch(R.string.video_search_url, keywords);
	}

	private List<VideoObject> fetch(int feedUrlId, String param) {
		try {
			URL url = new URL(mContext.getString(feedUrlId, URLEncoder.encode(param, "UTF-8"),
					startIndex, PAGE_SIZE));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			StringBuilder data = new StringBuilder();
			BufferedReader r = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while ((line = r.readLine()) != null) {
				data.append(line);
			}
			r.close();
			List<VideoObject> videos = JsonParser.parseVideoResponse(data.toString());
			if (videos != null) {
				startIndex += videos.size();
			}
			return videos;
		} catch (IOException e) {
			Log.d(TAG, "video feed: " + e);
			return null;
		}
	}
}
