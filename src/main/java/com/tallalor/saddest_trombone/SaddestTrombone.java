package com.tallalor.saddest_trombone;

import com.tallalor.coreframework.HOHFApplication;

/**
 * An application class for Saddest Trombone.
 */

public class SaddestTrombone extends HOHFApplication {
    /**
     * Tracker config used when HOHFApplication first builds the Analytics tracker.
     */
    @Override
    public int getGAConfigFileId() {
        return R.xml.saddest_trombone_tracker;
    }
}
