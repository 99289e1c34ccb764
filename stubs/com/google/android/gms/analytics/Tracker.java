package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Google Analytics service (not served): sends each hit, with the tracking id
 * and the screen name set before it, to the log.
 */
public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("&tid", trackingId);
        if (screenName != null) {
            params.put("&cd", screenName);
        }
        params.putAll(hit);
        // This only logs the hit; the real tracker dispatches it to Google Analytics.
        Log.i("Tracker", "send " + params);
    }
}
