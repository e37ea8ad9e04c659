/*
 * Static helpers used across the app: string cleanup and trimming, date reformatting, JSON-array
 * joining, random numbers, a connectivity check, image loading from URLs or assets, and
 * alert-dialog builders. The dialog helpers build on one another. createSimpleAlertDialog sets the
 * title and message, createWirelessAlertDialog adds a button that opens the system settings, and
 * showWirelessAlertDialog adds a dismiss button and creates the dialog. The image helpers block on
 * I/O, and their read failures are logged or printed and returned as null rather than thrown.
 */
package com.pelmebex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Utility class for static util functions.
 *
 *
 *
 */
public class Util {

    /**
     *
     * Strip new lines and the tab spaces
     *
     * @param src
     *            String src string
     * @return String desti
     */
    public static String stripTabsAndNewLines(final String src) {
        String desti = src;
        if (src != null) {
            // Only tab and line-feed characters are removed, while carriage returns stay; e.g. a,
            // tab, b, line feed, c becomes "abc". A null input is returned as null.
            desti = desti.replaceAll("\\t", "").replaceAll("\\n", "");
        }
        return desti;
    }

    public static void pauseNativePlayer(Context context) {
        AudioManager mAudioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // The pause broadcast is sent only while some music is playing, as a music service command
        // with command "pause".
        if (mAudioManager.isMusicActive()) {
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            context.sendBroadcast(i);
        }
    }

    public static Bitmap decodeImage(final String imageurl) {
        URL tbURL;
        Bitmap bitmap = null;
        InputStream conn;
        try {
            // Opens a stream straight from the URL and decodes it. A malformed URL or a read
            // failure is logged and gives null, and data BitmapFactory cannot decode also gives
            // null.
            tbURL = new URL(imageurl);
            conn = tbURL.openStream();
            bitmap = BitmapFactory.decodeStream(conn);
            conn.close();

        } catch (MalformedURLException e) {

            Log.d("UTIL", e.getMessage());
        } catch (IOException e) {
            Log.d("UTIL", e.getMessage());

        }

        return bitmap;
    }

    public static Bitmap decodeImageAsset(final Context ctx,
                                          final String imageurl) {
        Bitmap bitmap = null;
        InputStream conn;
        try {

            // The path is relative to the app's assets; a missing asset raises IOException, which
            // is logged and gives null.
            conn = ctx.getAssets().open(imageurl);
            bitmap = BitmapFactory.decodeStream(conn);
            conn.close();

        } catch (MalformedURLException e) {

            Log.d("UTIL", e.getMessage());
        } catch (IOException e) {
            Log.d("UTIL", e.getMessage());

        }

        return bitmap;
    }

    /**
     * Wraps a stream so that skip(n) keeps going until n bytes are skipped or the end is reached,
     * instead of stopping at the first short skip of the underlying stream.
     */
    static class FlushedInputStream extends FilterInputStream {
        public FlushedInputStream(final InputStream inputStream) {
            super(inputStream);
        }

        public long skip(final long n) throws IOException {
            long totalBytesSkipped = 0L;
            while (totalBytesSkipped < n) {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                // A zero skip cannot tell end of stream from no progress, so one byte is read to
                // check: -1 stops the loop, and any byte counts as one skipped. Example: for n =
                // 10, the inner skip returns 4 then 0, and the read gives a byte, so the total is
                // 5 and the next pass asks for the remaining 5.
                if (bytesSkipped == 0L) {
                    int nextByte = read();
                    if (nextByte < 0) {
                        break; // we reached EOF
                    } else {
                        bytesSkipped = 1; // we read one byte
                    }
                }
                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
        }
    }

    /**
     * show enable wifi util dialog.
     *
     * @param ctx
     *            ctx
     * @param title
     *            title
     * @param message
     *            message
     * @param yesstring
     *            yesstring
     * @param nostring
     *            nostring
     * @return AlertDialog
     */
    public static AlertDialog showWirelessAlertDialog(final Context ctx,
                                                      String title,
                                                      final String message,
                                                      final String yesstring,
                                                      final String nostring) {

        AlertDialog.Builder builder = createWirelessAlertDialog(ctx, title, message,
                yesstring);
        // A null listener still dismisses the dialog when the negative button is pressed.
        builder.setNegativeButton(nostring, null);
        builder.setCancelable(true);
        return builder.create();

    }

    /**
     * creates enable wifi util dialog.
     *
     * @param ctx
     *            ctx
     * @param title
     *            title
     * @param message
     *            message
     * @param yesstring
     *            yesstring
     * @return builder
     */
    public static AlertDialog.Builder createWirelessAlertDialog(
            final Context ctx, final String title, final String message,
            final String yesstring) {

        AlertDialog.Builder builder = createSimpleAlertDialog(ctx, title, message);
        builder.setPositiveButton(yesstring, new DialogInterface.OnClickListener() {

            public void onClick(final DialogInterface dialog, final int id) {

                // The click starts a thread, and the system settings screen is launched from that
                // thread through ctx.
                new Thread() {
                    public void run() {

                        ctx.startActivity(new Intent(
                                Settings.ACTION_SETTINGS));
                    }
                }.start();
            }
        });
        return builder;

    }

    public static int getRandom(final int minimum, final int maximum) {
        int randomNum;
        // Example: minimum 5 and maximum 10 give 5 plus 0 to 9, i.e. 5 to 14, so maximum acts as
        // the number of possible values. A maximum of 0 returns 0, and a negative maximum makes
        // nextInt throw.
        if (maximum != 0) {
            Random rn = new Random();
            int i = rn.nextInt(maximum);
            randomNum = (minimum + i);
        } else {
            randomNum = maximum;
        }
        return randomNum;
    }

    public static int getRandom1(final int minimum, final int maximum) {

        // Example: minimum 1 and maximum 6 give a range of 6, and millis % 6 + 1 is 1 to 6
        // depending on the clock. If maximum is one below minimum, the range is 0 and the long
        // remainder throws ArithmeticException.
        int range = maximum - minimum + 1;

        int randomNum = (int) (System.currentTimeMillis() % range + minimum);
        // Example: minimum -5 and maximum 0 give results from -5 to 0, which this turns into 0 to
        // 5.
        if (randomNum < 0) {
            randomNum *= -1;
        }
        return randomNum;

    }

    /**
     *
     * Strip all special Characters
     *
     * @param src
     *            String src string
     * @return String desti
     */
    public static String stripSpecialChar(final String src) {
        String desti = src;
        if (src != null) {
            // Keeps only ASCII letters, digits, space, plus and colon; e.g. "a-b: 1!" becomes "ab:
            // 1".
            desti = desti.replaceAll("[^a-zA-Z +:0-9]", "");
        }
        return desti;
    }

    public static String joinString(final String first, final String second) {
        // Both arguments must be non-null, since String.concat throws on null.
        return first.concat(second);
    }

    public static int toInt(final String value) {
        // Throws NumberFormatException for null, empty or non-numeric text, including text with
        // spaces around the digits.
        return Integer.parseInt(value);
    }

    /**
     *
     * Capitalize String
     *
     * @param text
     *            text
     * @return String capitalized string
     */
    public static String capitalizeString(final String text) {
        // Upper-cases only the first character, using the default locale; an empty string makes
        // substring(0, 1) throw.
        return text.substring(0, 1).toUpperCase() + text.substring(1);

    }

    /**
     *
     * limit String
     *
     * @param value
     *            text
     * @param length
     *            maximum length before " ..." is appended
     * @return String limited string
     */
    public static String limitString(final String value, final int length) {
        StringBuilder buf = new StringBuilder(value);
        // Example: "abcdef" with length 3 becomes "abc ...", so the result can be up to four
        // characters longer than length.
        if (buf.length() > length) {
            buf.setLength(length);
            buf.append(" ...");
        }
        return buf.toString();
    }

    /**
     * Reads the URL's content as a stream and builds a drawable named "image" from it. A fetch
     * failure leaves the stream null, so the method returns null.
     */
    public static Drawable loadImageFromWebOperations(final String url) {
        InputStream is = null;
        try {
            is = (InputStream) new URL(url).getContent();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable d = null;
        if (is != null) {
            d = Drawable.createFromStream(is, "image");
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return d;
    }

    public static boolean isConnected(final Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as not connected.
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Utility function to convert any date format to another format
     *
     * @param dateFormat
     * @param date
     * @param toFormat
     * @return the formatted date, or an empty string if parsing fails
     */
    public static String formatDate(final String dateFormat, final String date,
                                    final String toFormat) {
        String formatted = "";
        DateFormat formatter = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        try {
            // Parses with the source pattern, formats and parses once more in that pattern, then
            // formats with toFormat. Both formatters use English, so month and day names do not
            // follow the device locale. A parse failure leaves the empty string as the result.
            Date dateStr = formatter.parse(date);
            formatted = formatter.format(dateStr);
            Date formatDate = formatter.parse(formatted);
            DateFormat formatter1 = new SimpleDateFormat(toFormat,
                    Locale.ENGLISH);
            formatted = formatter1.format(formatDate);

        } catch (ParseException e) {
            Log.d("UTIL", e.getMessage());
        }
        return formatted;

    }

    /**
     * Utility function that strip all the html tags (String)
     *
     * @param srcString
     *            like <div>text</div>
     */
    public static String stripHtmlTags(final String srcString) {
        // The non-greedy match removes each tag on its own, e.g. "<b>x</b> y" becomes "x y".
        // Because dot does not match line breaks, a tag split across lines is left in place.
        return srcString.replaceAll("\\<.*?\\>", "");
    }

    /**
     * Function to append all the elements from a json array into a string
     *
     * @param jsoarray
     * @param delim
     * @return the joined string
     * @throws JSONException
     */
    public static String jsonArrayToString(final JSONArray jsoarray,
                                           final String delim) throws JSONException {

        StringBuffer finalString = new StringBuffer();
        int length = jsoarray.length();
        // Each element must be an object with a "$t" string, or a JSONException propagates. The
        // delimiter follows every value, the last one included: values a and b with "," give
        // "a,b,".
        for (int i = 0; i < length; i++) {
            finalString.append(jsoarray.getJSONObject(i).getString("$t")
                    + delim);

        }

        return finalString.toString();
    }

    public static String getCurrentTimeStamp() {

        Date today = new Date();
        Timestamp ts = new Timestamp(today.getTime());

        // Formats with the device's default locale through the deprecated Date.toLocaleString.
        return ts.toLocaleString();
    }

    public static AlertDialog.Builder createSimpleAlertDialog(Context ctx,
                                                              String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // Only an exactly empty title is skipped; any other value, null included, is passed to
        // setTitle.
        if (!"".equals(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        return builder;

    }

}
