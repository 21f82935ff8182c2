package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services maps' MarkerOptions: a builder keeping the values set.
 */
public final class MarkerOptions {

    LatLng mPosition;
    BitmapDescriptor mIcon;
    String mTitle;
    String mSnippet;
    float mAlpha = 1.0f;
    float mAnchorU = 0.5f;
    float mAnchorV = 1.0f;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        mSnippet = snippet;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        mAlpha = alpha;
        return this;
    }

    /**
     * The point of the image, as fractions of its width and height, that sits on the position.
     */
    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }
}
