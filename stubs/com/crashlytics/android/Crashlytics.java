package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit of the Fabric crash-reporting service (not served).
 */
public class Crashlytics {
}
