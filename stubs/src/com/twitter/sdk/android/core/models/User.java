/* Working replacement of the Twitter kit: a tweet's author. */
package com.twitter.sdk.android.core.models;

public class User {
    public final String name;
    public final String profileImageUrl;

    public User(String name, String profileImageUrl) {
        this.name = name;
        this.profileImageUrl = profileImageUrl;
    }
}
