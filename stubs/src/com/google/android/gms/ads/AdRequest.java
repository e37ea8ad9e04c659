/* Stand-in for the Mobile Ads SDK: a request for a banner, with nothing in it. */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
