package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * Stand-in for Google Play services maps' Marker: one marker a GoogleMap holds, made by its
 * addMarker from the options given.
 */
public final class Marker {

    private final MarkerOptions mOptions;
    private final Collection<Marker> mMapMarkers;

    /**
     * mapMarkers is the map's own marker collection, which remove takes this marker out of.
     */
    public Marker(MarkerOptions options, Collection<Marker> mapMarkers) {
        mOptions = options;
        mMapMarkers = mapMarkers;
    }

    public void remove() {
        mMapMarkers.remove(this);
    }

    public String getSnippet() {
        return mOptions.mSnippet;
    }

    public String getTitle() {
        return mOptions.mTitle;
    }

    public LatLng getPosition() {
        return mOptions.mPosition;
    }

    /**
     * For tests: the image asked for (not in the real API).
     */
    public BitmapDescriptor getIcon() {
        return mOptions.mIcon;
    }
}
