package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google Play services maps' BitmapDescriptor: says which marker image was asked
 * for, one of a default pin's hue, a drawable resource or a bitmap.
 */
public final class BitmapDescriptor {

    private final Float mHue;
    private final int mResourceId;
    private final Bitmap mBitmap;

    BitmapDescriptor(Float hue, int resourceId, Bitmap bitmap) {
        mHue = hue;
        mResourceId = resourceId;
        mBitmap = bitmap;
    }

    /**
     * For tests: the default pin's hue in degrees, or null for an image.
     */
    public Float getHue() {
        return mHue;
    }

    /**
     * For tests: the drawable resource id, or 0.
     */
    public int getResourceId() {
        return mResourceId;
    }

    /**
     * For tests: the bitmap, or null.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
