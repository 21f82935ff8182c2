package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Play services analytics' GoogleAnalytics: one instance per process, handing
 * out trackers that keep their hits instead of sending them.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * The tracker configuration resource is not read; nothing here depends on its settings.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
