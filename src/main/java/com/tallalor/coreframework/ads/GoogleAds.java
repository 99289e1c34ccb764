/*
 * Wraps Google Mobile Ads for one activity. It initializes the SDK from a string resource, loads a
 * banner into an AdView found by view id, and forwards the activity's resume, pause and destroy to
 * that AdView. It can also keep an interstitial preloaded. Callers pass resource ids rather than
 * literal ad unit strings, and the activity resolves them. Banner and interstitial requests both
 * go through getAdRequest, which marks the devices listed in the ads_test_devices array as test
 * devices.
 */
package com.tallalor.coreframework.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.tallalor.coreframework.R;

public class GoogleAds {
    /**
     * Stays null unless the constructor got a positive unit id. requestNewInterstitial checks this
     * field, while showInterstitialAd checks interstitialUnitId; the two are set together.
     */
    private InterstitialAd interstitialAd = null;
    private int interstitialUnitId = 0;

    /**
     * Sets up no interstitial, so interstitialUnitId stays 0 and showInterstitialAd does nothing.
     */
    public GoogleAds(){}

    public GoogleAds(final Activity activity, int interstitialUnitId) {
        // Only positive ids get an interstitial. A 0, as Main supplies, creates none.
        if (interstitialUnitId > 0) {
            this.interstitialUnitId = interstitialUnitId;
            interstitialAd = new InterstitialAd(activity);
            // Like the banner's, the unit id is a string resource id.
            interstitialAd.setAdUnitId(activity.getString(interstitialUnitId));
            // Reloading on close keeps a fresh ad ready, so showInterstitialAd only has to show
            // what is already loaded.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    requestNewInterstitial(activity);
                }
            });
            // Preloads the first interstitial at once so it can be shown as soon as it arrives.
            requestNewInterstitial(activity);
        }
    }

    public void initAdUnit(Activity activity, int adUnitId) {
        // Resolves the given resource id to its string and passes that to MobileAds.initialize
        // with the application context.
        MobileAds.initialize(activity.getApplicationContext(), activity.getString(adUnitId));
    }

    public void loadBanner(Activity activity, int adViewId) {
        final AdView adView = activity.findViewById(adViewId);
        // A layout without that view gets no banner and no error.
        if (adView != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Reveals the AdView only once an ad has arrived; the other events are
                    // ignored.
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            String[] test_devices = activity.getResources().getStringArray(R.array.ads_test_devices);
            for (String device_id : test_devices) {
                adRequestBuilder.addTestDevice(device_id);
            }
            AdRequest adRequest = getAdRequest(activity);
            adView.loadAd(adRequest);
        }
    }

    /**
     * Looks the AdView up by id on each call rather than keeping a reference, so it always reaches
     * the view in the layout currently set on the activity.
     */
    public void resume(Activity activity, int adViewId) {
        AdView adView = activity.findViewById(adViewId);
        adView.resume();
    }

    public void pause(Activity activity, int adViewId) {
        AdView adView = activity.findViewById(adViewId);
        adView.pause();
    }

    public void destroy(Activity activity, int adViewId){
        AdView adView = activity.findViewById(adViewId);
        adView.destroy();
    }

    public void showInterstitialAd(final Activity activity) {
        if (interstitialUnitId > 0) {
            // Shows only an ad that has finished loading; otherwise the call does nothing and the
            // preload continues.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    private void requestNewInterstitial(Activity activity) {
        // Does nothing without an interstitial, as when the unit id is 0.
        if (interstitialAd != null) {
            AdRequest adRequest = getAdRequest(activity);
            interstitialAd.loadAd(adRequest);
        }
    }

    /** Builds an AdRequest for the adViews and interstitial ad.
     * @param activity Activity to which the request is to be attached.
     * @return An AdRequest instance.
     */
    public AdRequest getAdRequest(Activity activity) {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        String[] test_devices = activity.getResources().getStringArray(R.array.ads_test_devices);
        // An empty array adds nothing here, leaving only the fixed device added below.
        for (String device_id : test_devices) {
            adRequestBuilder.addTestDevice(device_id);
        }
        // Additional hard-coded test device
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        return adRequestBuilder.build();
    }
}
