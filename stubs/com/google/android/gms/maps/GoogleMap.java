package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services maps' GoogleMap: keeps its markers, lines and the box in
 * view (see CameraUpdate), and draws nothing. It starts showing the whole world.
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<PolylineOptions> mPolylines = new ArrayList<>();
    private LatLngBounds mVisibleBounds = new LatLngBounds(new LatLng(-90, -180), new LatLng(90, 180));
    private OnMarkerClickListener mOnMarkerClickListener;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        mVisibleBounds = update.apply(mVisibleBounds);
    }

    /**
     * Nothing is drawn, so the move is done at once.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(mVisibleBounds);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkers);
        mMarkers.add(marker);
        return marker;
    }

    /**
     * Returns nothing: no caller keeps the line.
     */
    public void addPolyline(PolylineOptions options) {
        mPolylines.add(options);
    }

    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    /**
     * Padding only moves the drawn map's controls and centre, and there is no drawn map.
     */
    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * There is no location layer to show.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * For tests: the markers on the map, in the order added.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /**
     * For tests: the lines on the map, in the order added.
     */
    public List<PolylineOptions> getPolylines() {
        return new ArrayList<>(mPolylines);
    }

    /**
     * For tests: a tap on the marker, given to the click listener; false when there is none.
     */
    public boolean clickMarker(Marker marker) {
        return mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker);
    }
}
