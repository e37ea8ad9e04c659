/*
 * Fetches one advertisement from the ad-server URL kept in string resources and turns its JSON
 * reply into a VservAdBean. getAdvert makes a blocking HTTP GET with 10-second connect and read
 * timeouts, gathers the body of a 200 response and hands it to adResponseParser. The parser may
 * itself fetch the ad image over the network, so the whole call belongs off the UI thread. Network
 * errors reach the caller as exceptions, while a non-200 status or unparsable JSON yields null.
 */
package com.pelmebex.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.pelmebex.electionindia.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class VservADManager {
    private static final String TAG = "VservADManager";

    public static VservAdBean getAdvert(Context ctx)
            throws ClientProtocolException, SocketTimeoutException, ConnectTimeoutException, UnknownHostException,
            IOException {
        VservAdBean bean = null;

        boolean isSocketTimedOut = false;
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
        HttpConnectionParams.setSoTimeout(httpParameters, 10000);
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        String url = ctx.getString(R.string.VSERVURL);
        Log.e("VservADManager", url);
        HttpGet request = new HttpGet(url);
        HttpResponse response = null;
        try {
            // Unknown host, socket timeout and connect timeout are rethrown unchanged, and other
            // IOExceptions propagate too, so the caller sees the original failure type.
            response = httpClient.execute(request);
        } catch (UnknownHostException e1) {
            throw e1;
        } catch (SocketTimeoutException e1) {
            throw e1;
        } catch (ConnectTimeoutException e1) {
            throw e1;
        }
        if (!isSocketTimedOut) {
            final int status = response.getStatusLine().getStatusCode();

            StringBuffer sbResponse = new StringBuffer();
            if (status == HttpStatus.SC_OK) {
                InputStream content = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String line;
                try {
                    // readLine drops line breaks, so the body is joined into one line; JSON
                    // parsing is unaffected because whitespace between tokens is optional.
                    while ((line = reader.readLine()) != null) {
                        sbResponse.append(line);
                    }
                } finally {
                    // Runs even if reading fails, so the stream is closed and the client shut down
                    // on every path through this branch.
                    content.close();
                    httpClient.getConnectionManager().shutdown();
                }
                return adResponseParser(sbResponse.toString());

            } else {
                // The body of a non-200 response is read into memory and dropped before shutdown,
                // and the method then returns null.
                ByteArrayOutputStream ostream = new ByteArrayOutputStream();
                response.getEntity().writeTo(ostream);
                httpClient.getConnectionManager().shutdown();
            }
        }

        return bean;
    }

    private static VservAdBean adResponseParser(String response) {
        try {
            // Expects an "action" array whose first element has "data" (the click link) and a
            // "render" array whose first element has "type" and "data". Any missing part throws
            // JSONException, which is printed, and null is returned.
            JSONObject jobj = new JSONObject(response);
            // parse click link
            String clickLink = jobj.getJSONArray("action").getJSONObject(0).getString("data");

            JSONObject jrender = jobj.getJSONArray("render").getJSONObject(0);
            Boolean isIMage;
            Drawable imageAd = null;
            String textAd = null;
            // Type "image" means data is an image URL fetched right away, leaving textAd null, and
            // the image is still null if that fetch fails. Any other type treats data as the ad
            // text and leaves imageAd null.
            if (jrender.getString("type").equalsIgnoreCase("image")) {
                isIMage = true;
                String imageUrl = jrender.getString("data");
                // load image from url
                imageAd = Util.loadImageFromWebOperations(imageUrl);

            } else {
                isIMage = false;
                textAd = jrender.getString("data");
            }

            return new VservAdBean(isIMage, textAd, imageAd, clickLink);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }
}
