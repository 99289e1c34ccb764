package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads service (not served): the callbacks of an ad's life, empty
 * unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
