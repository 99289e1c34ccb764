package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner (not served): a plain View whose requested ad loads at
 * once, reported on the main looper. Each call is logged.
 */
public class AdView extends View {
    private static final String TAG = "AdView";
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd " + request);
        // This always reports a load; the real banner fetches over the network and may report
        // onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdLoaded());
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }
}
