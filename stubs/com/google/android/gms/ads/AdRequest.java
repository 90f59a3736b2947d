package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (the served 19.0.1 lacks the API the app calls); ads are not
 * rebuilt here. A request for an ad.
 */
public class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
