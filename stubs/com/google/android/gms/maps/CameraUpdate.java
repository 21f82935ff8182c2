package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Play services maps' CameraUpdate: a camera move, kept as the box it leaves
 * in view. There is no projection, only this box model:
 * - a bounds move shows exactly those bounds (padding and view size ignored);
 * - a centre+zoom move shows a box 1440/2^zoom degrees of longitude wide and half that in
 *   latitude around the centre (a phone-sized view, four 256 px tiles across), cut at the poles
 *   and the 180th meridian; zoom 2 shows the whole world;
 * - a centre-only move keeps the current box's size around the new centre.
 */
public final class CameraUpdate {

    private final LatLngBounds mBounds;
    private final LatLng mTarget;
    private final Float mZoom;

    CameraUpdate(LatLngBounds bounds, LatLng target, Float zoom) {
        mBounds = bounds;
        mTarget = target;
        mZoom = zoom;
    }

    /**
     * Returns the box in view after this move, given the box in view before it.
     */
    LatLngBounds apply(LatLngBounds current) {
        if (mBounds != null) {
            return mBounds;
        }

        double longitudeSpan;
        double latitudeSpan;
        if (mZoom != null) {
            longitudeSpan = 1440 / Math.pow(2, mZoom);
            latitudeSpan = longitudeSpan / 2;
        } else {
            longitudeSpan = current.northeast.longitude - current.southwest.longitude;
            latitudeSpan = current.northeast.latitude - current.southwest.latitude;
        }

        LatLng southWest = new LatLng(Math.max(-90, mTarget.latitude - latitudeSpan / 2),
                Math.max(-180, mTarget.longitude - longitudeSpan / 2));
        LatLng northEast = new LatLng(Math.min(90, mTarget.latitude + latitudeSpan / 2),
                Math.min(180, mTarget.longitude + longitudeSpan / 2));
        return new LatLngBounds(southWest, northEast);
    }
}
