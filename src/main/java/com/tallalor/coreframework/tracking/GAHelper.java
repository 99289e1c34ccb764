/*
 * Builds an event hit from category and action, adds label and value only when they are non-null,
 * and sends it on the tracker the caller passes.
 */
package com.tallalor.coreframework.tracking;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Helper class for Google Analytics.
 */
public class GAHelper {

    /**
     * Sends an event hit with category and action; label and value go with it only where given.
     */
    public static void trackEvent(Tracker tracker, String category, String action, String label, Long value) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);
        if (label != null) {
            builder.setLabel(label);
        }
        // Value is a boxed Long so that null can mean absent; unboxing a null into setValue's long
        // would throw.
        if (value != null) {
            builder.setValue(value);
        }
        tracker.send(builder.build());
    }

}
