/*
 * Starts Fabric with the Answers and Crashlytics kits for the given context. It logs any exception
 * instead of rethrowing it, so application startup continues without crash or event reporting.
 */
package com.tallalor.coreframework.tracking;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

import io.fabric.sdk.android.Fabric;

/**
 * Helper class for Fabric/Crashlytics.
 */
public class FabricHelper {

    private final static String TAG = FabricHelper.class.getSimpleName();

    public static void start(Context app) {
        try {
            Fabric.with(app, new Answers(), new Crashlytics());
        } catch (Exception ex) {
            // Ain't nuthin' we can do about it.
            Log.e(TAG, ex.getMessage(), ex);
        }
    }

}
