package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads (the served 19.0.1 lacks the API the app calls); ads are not
 * rebuilt here. A banner view; a load finds no ad, so the banner stays empty.
 */
public class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Ignored, unlike the SDK, which throws when size or unit ID is unset.
     */
    public void loadAd(AdRequest request) {
    }
}
