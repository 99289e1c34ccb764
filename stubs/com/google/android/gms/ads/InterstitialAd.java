package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads interstitial (not served): loadAd loads it, reported on the
 * main looper; show opens it, and it is reported closed afterwards. Each call is logged.
 */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener = new AdListener() {
    };
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd " + adUnitId + " " + request);
        handler.post(() -> {
            loaded = true;
            adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i(TAG, "show " + adUnitId);
        loaded = false;
        adListener.onAdOpened();
        // This closes by itself on the next looper turn; the real interstitial closes only when
        // the user dismisses it.
        handler.post(() -> adListener.onAdClosed());
    }
}
