/*
 * Working replacement of the com.myband.news library: a feed's timestamp as short text relative
 * to now.
 */
package com.myband.news;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeDateUtil {
    /** A tweet's created_at, then a news item's RFC 822 date. */
    private static final String[] FORMATS = {"EEE MMM dd HH:mm:ss Z yyyy", "EEE, dd MMM yyyy HH:mm:ss Z"};

    private TimeDateUtil() {
    }

    /**
     * "just now", "5m ago", "3h ago" or "2d ago" within a week, else the date such as
     * "14 Dec 2026"; text that no format reads comes back as it is.
     */
    public static String getHumenReadableTime(String timestamp) {
        for (String format : FORMATS) {
            try {
                Date date = new SimpleDateFormat(format, Locale.ENGLISH).parse(timestamp);
                long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
                if (minutes < 1) {
                    return "just now";
                } else if (minutes < 60) {
                    return minutes + "m ago";
                } else if (minutes < 24 * 60) {
                    return minutes / 60 + "h ago";
                } else if (minutes < 7 * 24 * 60) {
                    return minutes / (24 * 60) + "d ago";
                }
                return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
            } catch (ParseException e) {
                // try the next format
            }
        }
        return timestamp;
    }
}
