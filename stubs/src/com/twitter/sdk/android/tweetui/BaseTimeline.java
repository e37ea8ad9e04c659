/*
 * Working replacement of the Twitter kit: fetches a page of a timeline from the API over HTTP off
 * the main thread, and reports to the callback on the main thread.
 */
package com.twitter.sdk.android.tweetui;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class BaseTimeline {
    final int maxItemsPerRequest;
    final boolean includeRetweets;

    BaseTimeline(int maxItemsPerRequest, boolean includeRetweets) {
        this.maxItemsPerRequest = maxItemsPerRequest;
        this.includeRetweets = includeRetweets;
    }

    /** What the timelines' builders share. */
    abstract static class Builder<B extends Builder<B>> {
        int maxItemsPerRequest = 30;
        boolean includeRetweets = true;

        @SuppressWarnings("unchecked")
        public B includeRetweets(boolean includeRetweets) {
            this.includeRetweets = includeRetweets;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B maxItemsPerRequest(int maxItemsPerRequest) {
            this.maxItemsPerRequest = maxItemsPerRequest;
            return (B) this;
        }
    }

    /** The request's path and its own parameters, relative to the API's base address. */
    abstract String path();

    static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** The newest tweets with an id of at most maxId; a null maxId gives the newest page. */
    public void next(final Long maxId, final Callback<TimelineResult<Tweet>> cb) {
        final Handler main = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                final TimelineResult<Tweet> page = fetch(maxId);
                main.post(() -> cb.success(new Result<>(page)));
            } catch (TwitterException e) {
                main.post(() -> cb.failure(e));
            }
        });
    }

    private TimelineResult<Tweet> fetch(Long maxId) {
        String base = Twitter.getApiUrl();
        if (base == null) {
            throw new TwitterException("the Twitter kit is not started");
        }
        try {
            // This next pages backwards with max_id, taking tweets at or below it. Twitter Kit's
            // next takes a minimum position and asks for newer tweets with since_id.
            HttpURLConnection conn = (HttpURLConnection) new URL(base + path() + "&count="
                    + maxItemsPerRequest + "&include_rts=" + includeRetweets
                    + (maxId == null ? "" : "&max_id=" + maxId)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int status = conn.getResponseCode();
            String body = read(status == 200 ? conn.getInputStream() : conn.getErrorStream());
            if (status != 200) {
                throw new TwitterException("HTTP " + status + ": " + body);
            }
            JSONArray array = new JSONArray(body);
            List<Tweet> tweets = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject t = array.getJSONObject(i);
                JSONObject u = t.getJSONObject("user");
                tweets.add(new Tweet(t.getLong("id"), t.getString("text"), t.getString("created_at"),
                        new User(u.getString("name"), u.getString("profile_image_url"))));
            }
            return new TimelineResult<>(tweets);
        } catch (IOException | JSONException e) {
            throw new TwitterException(e.toString());
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        in.close();
        return out.toString(StandardCharsets.UTF_8);
    }
}
