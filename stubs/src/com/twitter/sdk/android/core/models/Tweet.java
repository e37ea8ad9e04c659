/* Working replacement of the Twitter kit: one tweet of a timeline. */
package com.twitter.sdk.android.core.models;

public class Tweet {
    /** Larger for newer tweets. */
    public final long id;
    public final String text;
    /** As the API gives it, e.g. "Wed Aug 27 13:08:45 +0000 2008". */
    public final String createdAt;
    public final User user;

    public Tweet(long id, String text, String createdAt, User user) {
        this.id = id;
        this.text = text;
        this.createdAt = createdAt;
        this.user = user;
    }
}
