package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads service (not served): initialize logs what it was handed.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        // This only logs; the real call starts the Mobile Ads SDK.
        Log.i("MobileAds", "initialize " + applicationCode);
    }
}
