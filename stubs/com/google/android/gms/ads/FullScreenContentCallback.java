package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (the served 19.0.1 lacks the API the app calls); ads are not
 * rebuilt here. Told what a full-screen ad does.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
