/* Working replacement of the Twitter kit: a user's tweets, by screen name. */
package com.twitter.sdk.android.tweetui;

public class UserTimeline extends BaseTimeline {
    private final String screenName;

    UserTimeline(String screenName, int maxItemsPerRequest, boolean includeRetweets) {
        super(maxItemsPerRequest, includeRetweets);
        this.screenName = screenName;
    }

    @Override
    String path() {
        return "statuses/user_timeline.json?screen_name=" + encode(screenName);
    }

    /**
     * Only a screen name selects the user in this stub, while the Twitter kit's builder can also
     * select one by user id.
     */
    public static class Builder extends BaseTimeline.Builder<Builder> {
        private String screenName;

        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public UserTimeline build() {
            return new UserTimeline(screenName, maxItemsPerRequest, includeRetweets);
        }
    }
}
