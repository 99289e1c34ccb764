package com.tallalor.coreframework.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.tallalor.coreframework.HOHFApplication;
import com.tallalor.coreframework.ads.GoogleAds;
import com.tallalor.coreframework.tracking.GAHelper;

/**
 * Simple abstract class for all activities in the project.
 * Rebuilds the layout when the configuration changes.
 */

public abstract class HOHFActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract int getInterstitialUnitId();

    protected abstract int getAdUnitId();

    protected abstract int getAdViewId();

    protected GoogleAds googleAds;

    /**
     * A configuration change rebuilds the whole view tree, so views are rebound and drawLayout
     * runs again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        drawLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // GoogleAds is created before any layout exists, so subclasses must set their own content
        // view after this call.
        googleAds = new GoogleAds(this, getInterstitialUnitId());
        googleAds.initAdUnit(this, getAdUnitId());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Report screen view to Google Analytics
        HOHFApplication application = (HOHFApplication) getApplication();
        Tracker tracker = application.getGATracker();
        // The screen name is the subclass's simple class name, e.g. "Main".
        tracker.setScreenName(getClass().getSimpleName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Expects the view from getAdViewId in the current layout, so onCreate must already have
        // set the layout.
        googleAds.resume(this, getAdViewId());
    }

    @Override
    protected void onPause() {
        // The ad view is paused before the framework pause, the reverse of the order in onResume.
        googleAds.pause(this, getAdViewId());

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy, while the activity's views still exist.
        googleAds.destroy(this, getAdViewId());

        super.onDestroy();
    }

    /**
     * Hook for subclasses to wire up views. It runs again after every configuration change.
     */
    protected void drawLayout() {
    }

    /**
     * Track a tracking event, using Google services. This is the version which uses just category & action.
     * @param category Category name
     * @param action Action name
     */
    public void trackEvent(String category, String action) {
        // A missing label and value are passed on as null.
        this.trackEvent(category, action, null, null);
    }

    /**
     * Track a tracking event, using Google services. This is the version which uses just category, action & label.
     * @param category Category name
     * @param action Action name
     * @param label Label name
     */
    public void trackEvent(String category, String action, String label) {
        this.trackEvent(category, action, label, null);
    }

    /**
     * Track a tracking event, using Google services. This is the version which uses category, action, label & value.
     * @param category Category name
     * @param action Action name
     * @param label Label name
     * @param value Value
     */
    public void trackEvent(String category, String action, String label, Long value) {
        HOHFApplication application = (HOHFApplication) this.getApplication();
        Tracker tracker = application.getGATracker();
        GAHelper.trackEvent(tracker, category, action, label, value);
    }

    protected void loadBanner() {
        googleAds.loadBanner(this, getAdViewId());
    }
}
