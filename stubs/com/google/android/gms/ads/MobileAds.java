// Stand-in for the Google Mobile Ads SDK's MobileAds (not served here). Initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    // Number of initialize calls, for tests.
    public static int initializeCount;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initializeCount++;
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
