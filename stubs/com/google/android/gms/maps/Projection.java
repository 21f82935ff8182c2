package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for Google Play services maps' Projection: what the map showed when it was asked for.
 */
public final class Projection {

    private final LatLngBounds mVisibleBounds;

    Projection(LatLngBounds visibleBounds) {
        mVisibleBounds = visibleBounds;
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(mVisibleBounds);
    }
}
