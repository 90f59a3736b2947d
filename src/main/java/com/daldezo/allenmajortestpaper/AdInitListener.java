package com.daldezo.allenmajortestpaper;

import com.google.android.gms.ads.z.b_2;
import com.google.android.gms.ads.z.c_2;

/**
 * Shared instance; the initialization status is ignored.
 */
final class AdInitListener implements c_2 {
    public static final AdInitListener instance = new AdInitListener();

    @Override
    public final void a(b_2 initializationStatus) {
    }
}
