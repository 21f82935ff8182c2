package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services analytics' Tracker: each hit sent is kept, with the screen
 * name current at send time under "&cd" (the Measurement Protocol's screen name key).
 */
public class Tracker {

    private String mScreenName;
    private final List<Map<String, String>> mHits = new ArrayList<>();

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (mScreenName != null) {
            hit.put("&cd", mScreenName);
        }
        mHits.add(hit);
    }

    /**
     * For tests: every hit sent so far, oldest first.
     */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(mHits);
    }
}
