/* Working replacement of the Twitter kit: the tweets of a list, by its slug and owner. */
package com.twitter.sdk.android.tweetui;

public class TwitterListTimeline extends BaseTimeline {
    private final String slug;
    private final String ownerScreenName;

    TwitterListTimeline(String slug, String ownerScreenName, int maxItemsPerRequest,
            boolean includeRetweets) {
        super(maxItemsPerRequest, includeRetweets);
        this.slug = slug;
        this.ownerScreenName = ownerScreenName;
    }

    @Override
    String path() {
        return "lists/statuses.json?slug=" + encode(slug) + "&owner_screen_name="
                + encode(ownerScreenName);
    }

    public static class Builder extends BaseTimeline.Builder<Builder> {
        private String slug;
        private String ownerScreenName;

        public Builder slugWithOwnerScreenName(String slug, String ownerScreenName) {
            this.slug = slug;
            this.ownerScreenName = ownerScreenName;
            return this;
        }

        /**
         * This builds even when no slug and owner were set, where Twitter Kit's builder throws
         * IllegalStateException.
         */
        public TwitterListTimeline build() {
            return new TwitterListTimeline(slug, ownerScreenName, maxItemsPerRequest,
                    includeRetweets);
        }
    }
}
