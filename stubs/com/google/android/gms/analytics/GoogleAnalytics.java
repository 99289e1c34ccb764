package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Stand-in for the Google Analytics service (not served): one instance per app, whose trackers
 * take ga_trackingId from their XML config.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // This reads only ga_trackingId and ignores the config's other settings, which the
                // real tracker also applies.
                if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    return new Tracker(parser.nextText());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException(e);
        }
        throw new IllegalArgumentException("No ga_trackingId in the tracker config");
    }
}
