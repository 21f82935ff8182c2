/*
 * A SupportMapFragment that, when Play Services is available, configures the map, frames a fixed
 * latitude/longitude box, loads a season's home cities through HomeCityDataSource and draws one
 * pin per city, choosing the icon by its IsActive flag. When loading ends it calls pinsLoaded on
 * its MapNationParentFragment parent. That parent polls selectVisibleCity, which picks a random
 * pin inside the visible region and marks it with an orange marker. selectNewState instead puts
 * the orange marker at a state's coordinates and animates the camera there; both methods share
 * mCurrentCityMarker and remove the previous highlight before adding their own.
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
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.HomeCityDetail;
import com.sydavik.fanconnect.datamodel.LocationDeviceStateDetail;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.HomeCityDataSource;

import java.util.ArrayList;
import java.util.HashMap;

public class MapNationFragment extends SupportMapFragment implements BaseDataSource.DataSourceConsumer {
    private GoogleMap mMap;
    private HomeCityDataSource mDataSource;
    /**
     * Index of the last pick in selectVisibleCity's visible list, used to avoid choosing it twice
     * in a row; null before the first pick.
     */
    private Integer mCurrentMarker;
    private FanConnectApplication mAppContext;
    private Integer mSportSeasonId;
    private MapNationParentFragment mParent;
    /**
     * The one orange highlight marker, replaced by each selection.
     */
    private Marker mCurrentCityMarker;

    public static MapNationFragment newInstance(int sportSeasonId) {
        MapNationFragment fragment = new MapNationFragment();
        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeasonId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAppContext = (FanConnectApplication) getActivity().getApplication();
        // The cast needs the parent to be a MapNationParentFragment, which onDataLoaded notifies.
        mParent = (MapNationParentFragment) getParentFragment();
        mSportSeasonId = getArguments().getInt("SportSeasonId");

        // Check if Play Services is updated and ready
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS) {
            mMap = getMap();
            mMap.getUiSettings().setRotateGesturesEnabled(false);
            mMap.getUiSettings().setTiltGesturesEnabled(false);
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.getUiSettings().setScrollGesturesEnabled(true);
            // positionMap passes an explicit width and height to newLatLngBounds, which lets the
            // camera move before the map view has been laid out.
            positionMap();

            // Load the home city pins for the season
            mDataSource = new HomeCityDataSource(mAppContext, this, mSportSeasonId);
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
        // The theme attributes are resolved to drawable resource ids, one for active and one for
        // inactive pins.
        TypedValue activeTypedValue = new TypedValue();
        TypedValue inactiveTypedValue = new TypedValue();
        ArrayList<HomeCityDetail> pinLocations = mDataSource.getResults();

        if (mMap != null && pinLocations != null && pinLocations.size() > 0) {
            // Clearing first keeps a repeated load from drawing every pin twice; it also drops the
            // highlight marker.
            mMap.clear();
            getActivity().getTheme().resolveAttribute(R.attr.map_pin_icon, activeTypedValue, true);
            getActivity().getTheme().resolveAttribute(R.attr.map_inactive_pin_icon, inactiveTypedValue, true);

            for (HomeCityDetail pinLocation : pinLocations) {
                LatLng pinLatLng = new LatLng(pinLocation.CityLatitude, pinLocation.CityLongitude);
                MarkerOptions pinMarkerOptions = new MarkerOptions();

                // Any positive IsActive gets the active icon; zero or negative gets the inactive
                // one.
                if (pinLocation.IsActive > 0)
                    pinMarkerOptions.icon(BitmapDescriptorFactory.fromResource(activeTypedValue.resourceId));
                else
                    pinMarkerOptions.icon(BitmapDescriptorFactory.fromResource(inactiveTypedValue.resourceId));

                pinMarkerOptions.position(pinLatLng);
                mMap.addMarker(pinMarkerOptions);
            }
        }

        // The parent is told even when no pins were drawn.
        mParent.pinsLoaded();
    }

    @Override
    public void onDataLoadedWithError(String statusMessage) {
    }

    @Override
    public void onDataLoadedNoData() {
    }

    public void selectNewState(LocationDeviceStateDetail newState) {
        if (mMap != null) {
            if (mCurrentCityMarker != null)
                mCurrentCityMarker.remove();

            // Unlike selectVisibleCity, this highlights a state's coordinates, not a pin from the
            // loaded list, and also moves the camera to zoom 5 with a 45 degree tilt.
            LatLng stateLatLng = new LatLng(newState.StateLatitude, newState.StateLongitude);
            MarkerOptions pinMarkerOptions = new MarkerOptions();
            pinMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
            pinMarkerOptions.position(stateLatLng);
            mCurrentCityMarker = mMap.addMarker(pinMarkerOptions);

            try {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(stateLatLng)
                        .zoom(5)
                        .bearing(0)
                        .tilt(45)
                        .build();
                // Any exception from building or animating the camera is ignored, leaving the new
                // marker in place.
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            } catch (Exception ignored) {
            }
        }
    }

    public HomeCityDetail selectVisibleCity() {
        Integer markerCount = 0;
        HomeCityDetail selectedHomeCity = null;
        // Visible pins are keyed 0..n-1 in list order, so a random index maps straight to a pin.
        HashMap<Integer, HomeCityDetail> visibleMarkers = new HashMap<>();
        // No data source was made when Play Services was unavailable.
        ArrayList<HomeCityDetail> pinLocations = mDataSource != null ? mDataSource.getResults() : null;

        if (mMap != null && pinLocations != null && pinLocations.size() > 0) {
            // Only pins inside the bounding box of the current visible region count.
            LatLngBounds visibleBounds = mMap.getProjection().getVisibleRegion().latLngBounds;

            for (HomeCityDetail pinLocation : pinLocations) {
                LatLng pinLatLng = new LatLng(pinLocation.CityLatitude, pinLocation.CityLongitude);
                if (visibleBounds.contains(pinLatLng)) {
                    visibleMarkers.put(markerCount, pinLocation);
                    markerCount++;
                }
            }

            if (markerCount > 0) {
                Integer randomNum;
                // The last pick is not repeated while another pin is in view.
                do {
                    // Math.random is in [0,1), so ceil of it times n, minus 1, lies in -1..n-1;
                    // e.g. n = 3 and 0.5 give ceil(1.5) - 1 = 1, and -1 comes only from exactly
                    // 0.0.
                    randomNum = (int) Math.ceil(Math.random() * markerCount) - 1;
                } while (markerCount > 1 && randomNum.equals(mCurrentMarker));
                // The stored value is an index, so once the visible set changes it can name a
                // different city than before.
                mCurrentMarker = randomNum;

                if (randomNum >= 0 && randomNum < markerCount)
                    selectedHomeCity = visibleMarkers.get(randomNum);

                if (mCurrentCityMarker != null)
                    mCurrentCityMarker.remove();

                LatLng cityLatLng = new LatLng(selectedHomeCity.CityLatitude, selectedHomeCity.CityLongitude);
                MarkerOptions pinMarkerOptions = new MarkerOptions();
                pinMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
                pinMarkerOptions.position(cityLatLng);
                mCurrentCityMarker = mMap.addMarker(pinMarkerOptions);
            }
        }

        return selectedHomeCity;
    }

    /**
     * The camera fits a fixed box from latitude 27 to 50 and longitude -125 to -70 into the full
     * screen width and the screen height less 220 pixels, with 20 pixels of padding.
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
