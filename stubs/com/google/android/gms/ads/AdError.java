package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (the served 19.0.1 lacks the API the app calls); ads are not
 * rebuilt here. An ad's error.
 */
public class AdError {
    private final int code;
    private final String message;

    /**
     * The SDK's AdError also takes a domain.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
