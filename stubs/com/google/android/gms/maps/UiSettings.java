package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services maps' UiSettings. The placeholder map takes no gestures and
 * draws no controls, so the settings change nothing.
 */
public final class UiSettings {

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }
}
