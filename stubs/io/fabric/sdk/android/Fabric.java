package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Fabric crash-reporting service (not served): with() starts the kits it is
 * handed and logs them.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Fabric needs a context");
        }
        for (Object kit : kits) {
            // This only logs each kit; the real Fabric initializes them.
            Log.i("Fabric", "Started " + kit.getClass().getSimpleName());
        }
    }
}
