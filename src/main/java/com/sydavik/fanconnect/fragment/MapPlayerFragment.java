/*
 * A SupportMapFragment that, when Play Services is available, configures the map, frames a fixed
 * latitude/longitude box, loads players through PlayerDataSource and drops one pin per player that
 * has both coordinates. After loading it calls pinsLoaded on its MapPlayerParentFragment parent.
 * selectVisiblePlayer then picks a random player whose pin lies in the visible region and marks it
 * with an orange marker, replacing the previous one held in mCurrentCityMarker. Players with a
 * null Latitude or Longitude are skipped both when drawing and when choosing.
 */
package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.PlayerDetail;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.PlayerDataSource;

import java.util.ArrayList;
import java.util.HashMap;

public class MapPlayerFragment extends SupportMapFragment implements BaseDataSource.DataSourceConsumer {
    private GoogleMap mMap;
    private PlayerDataSource mDataSource;
    /**
     * Index of the last pick among the visible players, compared on the next call to avoid
     * repeats; null at first.
     */
    private Integer mCurrentMarker;
    private FanConnectApplication mAppContext;
    private Integer mSportSeasonId;
    private MapPlayerParentFragment mParent;
    private Marker mCurrentCityMarker;

    public static MapPlayerFragment newInstance(int sportSeasonId) {
        MapPlayerFragment fragment = new MapPlayerFragment();
        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeasonId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAppContext = (FanConnectApplication) getActivity().getApplication();
        // The cast needs the parent to be a MapPlayerParentFragment, which onDataLoaded calls.
        mParent = (MapPlayerParentFragment) getParentFragment();
        mSportSeasonId = getArguments().getInt("SportSeasonId");

        // Check if Play Services is updated and ready
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS) {
            mMap = getMap();
            mMap.getUiSettings().setRotateGesturesEnabled(false);
            mMap.getUiSettings().setTiltGesturesEnabled(false);
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.getUiSettings().setScrollGesturesEnabled(true);
            // The explicit size passed in positionMap lets the camera move before layout.
            positionMap();

            // Load the player pins
            mDataSource = new PlayerDataSource(mAppContext, this);
            mDataSource.execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if (mDataSource != null) {
            mDataSource.cancel(false);
        }
    }

    @Override
    public void onDataLoaded() {
        TypedValue activeTypedValue = new TypedValue();
        TypedValue inactiveTypedValue = new TypedValue();
        ArrayList<PlayerDetail> pinLocations = mDataSource.getResults();

        if (mMap != null && pinLocations != null && pinLocations.size() > 0) {
            // Clearing first stops a second load from drawing duplicate pins, and also removes any
            // highlight marker.
            mMap.clear();
            getActivity().getTheme().resolveAttribute(R.attr.map_pin_icon, activeTypedValue, true);
            getActivity().getTheme().resolveAttribute(R.attr.map_inactive_pin_icon, inactiveTypedValue, true);

            for (PlayerDetail pinLocation : pinLocations) {
                // Coordinates are boxed and may be null; such players get no pin and can never be
                // selected.
                if (pinLocation.Latitude != null && pinLocation.Longitude != null) {
                    LatLng pinLatLng = new LatLng(pinLocation.Latitude, pinLocation.Longitude);
                    MarkerOptions pinMarkerOptions = new MarkerOptions();
                    // Every player pin uses the active icon.
                    pinMarkerOptions.icon(BitmapDescriptorFactory.fromResource(activeTypedValue.resourceId));
                    pinMarkerOptions.position(pinLatLng);
                    mMap.addMarker(pinMarkerOptions);
                }
            }
        }

        // The parent is notified even when nothing was drawn.
        mParent.pinsLoaded();
    }

    @Override
    public void onDataLoadedWithError(String statusMessage) {
    }

    @Override
    public void onDataLoadedNoData() {
    }

    public PlayerDetail selectVisiblePlayer() {
        Integer markerCount = 0;
        PlayerDetail selectedPlayer = null;
        // Only players inside the visible bounds get keys 0..n-1, in list order, so a random index
        // in that range picks one.
        HashMap<Integer, PlayerDetail> visibleMarkers = new HashMap<>();
        // No data source was made when Play Services was unavailable.
        ArrayList<PlayerDetail> pinLocations = mDataSource != null ? mDataSource.getResults() : null;

        if (mMap != null && pinLocations != null && pinLocations.size() > 0) {
            LatLngBounds visibleBounds = mMap.getProjection().getVisibleRegion().latLngBounds;

            for (PlayerDetail pinLocation : pinLocations) {
                if (pinLocation.Latitude != null && pinLocation.Longitude != null) {
                    LatLng pinLatLng = new LatLng(pinLocation.Latitude, pinLocation.Longitude);

                    if (visibleBounds.contains(pinLatLng)) {
                        visibleMarkers.put(markerCount, pinLocation);
                        markerCount++;
                    }
                }
            }

            if (markerCount > 0) {
                Integer randomNum;
                // The last pick is not repeated while another pin is in view.
                do {
                    // Scaling Math.random by n and taking ceil minus 1 gives -1..n-1; with n = 4
                    // and 0.9, ceil(3.6) - 1 = 3, and -1 needs exactly 0.0.
                    randomNum = (int) Math.ceil(Math.random() * markerCount) - 1;
                } while (markerCount > 1 && randomNum.equals(mCurrentMarker));
                // Only the index is stored, so after panning the same index may point to a
                // different player.
                mCurrentMarker = randomNum;

                if (randomNum >= 0 && randomNum < markerCount)
                    selectedPlayer = visibleMarkers.get(randomNum);

                // Each pick removes the previous orange marker so only one highlight shows.
                if (mCurrentCityMarker != null)
                    mCurrentCityMarker.remove();

                LatLng cityLatLng = new LatLng(selectedPlayer.Latitude, selectedPlayer.Longitude);
                MarkerOptions pinMarkerOptions = new MarkerOptions();
                pinMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
                pinMarkerOptions.position(cityLatLng);
                mCurrentCityMarker = mMap.addMarker(pinMarkerOptions);
            }
        }

        return selectedPlayer;
    }

    /**
     * The same fixed box as the nation map, latitude 27 to 50 and longitude -125 to -70, is fitted
     * into the screen width by the height minus 220 pixels, with 20 pixels of padding.
     */
    private void positionMap() {
        if (mMap != null) {
            LatLng northEast = new LatLng(50, -70);
            LatLng southWest = new LatLng(27, -125);
            LatLngBounds myBounds = new LatLngBounds(southWest, northEast);
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(myBounds,
                    getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels - 220,
                    20));
        }
    }
}
