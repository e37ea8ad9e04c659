/*
 * Working replacement of the com.myband.news library: fetches one page of eight news items for a
 * query from the news feed named by the application's meta-data com.myband.news.FEED_URL.
 * Parameters: the query, then the 1-based index of the page's first item (1 when left out).
 * A query with no news at all fails; a page past the end of the news gives one item with id -1.
 */
package com.myband.news;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNewsFeedAsync extends AsyncTask<String, Void, TrendItem[]> {
    public static final String FEED_URL_KEY = "com.myband.news.FEED_URL";
    public static final int PAGE_SIZE = 8;

    public enum ServerResult {
        SUCESS, FAILURE, NO_NETWORK_CONNECTION, SERVER_CONNECTION_ERROR
    }

    protected Context mContext;
    private volatile ServerResult result;

    public GetNewsFeedAsync(Context context) {
        mContext = context;
    }

    public ServerResult getResult() {
        return result;
    }

    @Override
    protected TrendItem[] doInBackground(String... params) {
        NetworkInfo network = ((ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            result = ServerResult.NO_NETWORK_CONNECTION;
            return null;
        }
        int start = params.length > 1 ? Integer.parseInt(params[1]) : 1;
        try {
            String feed = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString(FEED_URL_KEY);
            HttpURLConnection conn = (HttpURLConnection) new URL(feed + "?q="
                    + URLEncoder.encode(params[0], StandardCharsets.UTF_8) + "&start=" + start
                    + "&num=" + PAGE_SIZE).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                result = ServerResult.SERVER_CONNECTION_ERROR;
                return null;
            }
            JSONArray items = new JSONObject(read(conn.getInputStream())).getJSONArray("results");
            if (items.length() == 0 && start == 1) {
                result = ServerResult.FAILURE;
                return null;
            }
            if (items.length() == 0) {
                result = ServerResult.SUCESS;
                return new TrendItem[] {new TrendItem(-1, "", "", "", null, "")};
            }
            TrendItem[] page = new TrendItem[items.length()];
            for (int i = 0; i < page.length; i++) {
                JSONObject item = items.getJSONObject(i);
                page[i] = new TrendItem(start - 1 + i, item.getString("title"),
                        item.getString("description"), item.getString("url"),
                        item.optString("date", null), item.getString("provider"));
            }
            result = ServerResult.SUCESS;
            return page;
        } catch (IOException | JSONException | PackageManager.NameNotFoundException e) {
            result = ServerResult.SERVER_CONNECTION_ERROR;
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        in.close();
        return out.toString(StandardCharsets.UTF_8);
    }
}
