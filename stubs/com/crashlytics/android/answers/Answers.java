package com.crashlytics.android.answers;

/**
 * Stand-in for the Answers kit of the Fabric crash-reporting service (not served).
 */
public class Answers {
}
