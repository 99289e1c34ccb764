/*
 * Base application that starts Fabric reporting on creation and lazily builds one Google Analytics
 * tracker from the XML config resource each subclass supplies through getGAConfigFileId.
 */
package com.tallalor.coreframework;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.tallalor.coreframework.tracking.FabricHelper;

public abstract class HOHFApplication extends Application {
    private Tracker gaTracker;

    /**
     * Synchronized so concurrent first calls build only one tracker; every later call returns the
     * cached instance.
     */
    synchronized public Tracker getGATracker() {
        if (this.gaTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            gaTracker = analytics.newTracker(this.getGAConfigFileId());
        }
        return gaTracker;
    }

    public abstract int getGAConfigFileId();

    @Override
    public void onCreate() {
        super.onCreate();

        FabricHelper.start(this);
    }

}
