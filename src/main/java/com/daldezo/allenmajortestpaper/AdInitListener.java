/*
 * Provides one shared, stateless listener for the ads initialization call; its completion callback
 * ignores the reported status, so nothing reacts when initialization finishes.
 */
package com.daldezo.allenmajortestpaper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class AdInitListener implements OnInitializationCompleteListener {
    public static final AdInitListener instance = new AdInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
