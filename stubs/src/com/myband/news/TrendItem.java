/* Working replacement of the com.myband.news library (not served by any registry): one news item. */
package com.myband.news;

public class TrendItem {
    private final int id;
    private final String title;
    private final String desc;
    private final String url;
    private final String timestamp;
    private final String provider;

    public TrendItem(int id, String title, String desc, String url, String timestamp,
            String provider) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.timestamp = timestamp;
        this.provider = provider;
    }

    /** The item's place in the feed, from 0; -1 marks a page past the feed's end. */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    /** As the feed gives it, e.g. "Mon, 14 Dec 2026 10:00:00 +0000". */
    public String getTimestamp() {
        return timestamp;
    }

    public String getProvider() {
        return provider;
    }
}
