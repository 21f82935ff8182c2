/*
 * Draws fan travel on a map: each StadiumFansDetail becomes a geodesic line from its start to its
 * end coordinate, plus an orange marker at the start labelled with the fan count and city. The
 * season id travels through the arguments Bundle. onActivityCreated sets up the map, frames it
 * with positionMap and starts the data source. onDataLoaded then redraws everything and recentres
 * the camera through positionMapOnStadium, and onDestroyView cancels a load that is still running.
 */
package com.sydavik.fanconnect.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import com.google.android.gms.maps.model.PolylineOptions;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.StadiumFansDetail;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.StadiumFansDataSource;

import java.util.ArrayList;

	public class MapArcFragment extends SupportMapFragment implements BaseDataSource.DataSourceConsumer {
	private GoogleMap mMap;
	private Integer mSportSeasonId;
	private FanConnectApplication mAppContext;
	private Marker mCurrentCityMarker;
	private StadiumFansDataSource mDataSource;
	
	public static MapArcFragment newInstance(int sportSeasonId) 
	{
		MapArcFragment myFragment = new MapArcFragment();
		
		Bundle args = new Bundle();
	    args.putInt("SportSeasonId", sportSeasonId);
	    myFragment.setArguments(args);
		
		return myFragment;
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {	
		super.onActivityCreated(savedInstanceState);
				mAppContext = (FanConnectApplication)getActivity().getApplication();
		
		Bundle args = getArguments();
		// Bundle.getInt returns 0 when the key is absent.
		mSportSeasonId = args.getInt("SportSeasonId");
		
		// Without Play services mMap stays null and no load starts, which is why every later map
		// call checks mMap.
		if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS)
		{
			mMap = getMap();
			// Rotation and tilt are turned off so the view stays north-up and flat, while the zoom
			// buttons and panning stay on.
			mMap.getUiSettings().setRotateGesturesEnabled(false);
			mMap.getUiSettings().setTiltGesturesEnabled(false);
			mMap.getUiSettings().setZoomControlsEnabled(true);
			mMap.getUiSettings().setScrollGesturesEnabled(true);
			
			// Get the map centered properly
			positionMap();
			
			mDataSource = new StadiumFansDataSource(mAppContext, this, mSportSeasonId);
			mDataSource.execute();
		}
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	  @Override
	  public void onDestroyView() {
	    super.onDestroyView();
	    
	    // Cancel the data loader
	    if(mDataSource!= null)
	    	mDataSource.cancel(false);
	  }


	@Override
	public void onDataLoaded() {
		// Overwritten by each record's end point, so the camera ends up on the last record's end
		// coordinate.
		LatLng myCoordinate = new LatLng( 25.0, -90.0 );

		ArrayList<StadiumFansDetail> pinLocations = mDataSource.getResults();
		
        if( mMap != null && pinLocations != null && pinLocations.size() > 0) {
			// Clear any existing markers before drawing the new ones
			mMap.clear();
			
			for(StadiumFansDetail pinLocation : pinLocations) {
				LatLng startLatLng = new LatLng(pinLocation.StartLatitude, pinLocation.StartLongitude);
				myCoordinate = new LatLng(pinLocation.EndLatitude, pinLocation.EndLongitude);
				mMap.addPolyline(new PolylineOptions().
						add(startLatLng, myCoordinate).
						geodesic(true).
						width(pinLocation.FanCount > 10 ? 3 : 2).
						color(pinLocation.FanCount > 10 ? Color.DKGRAY : Color.DKGRAY));

				MarkerOptions  pinMarkerOptions = new MarkerOptions();
				pinMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
				pinMarkerOptions.position(startLatLng);
				// Alpha 0.6 lets lines and other markers show through each pin.
				pinMarkerOptions.alpha((float)0.6);
				pinMarkerOptions.snippet(pinLocation.CityName);
				pinMarkerOptions.title(pinLocation.FanCount.toString() + " Fans");
				mMap.addMarker(pinMarkerOptions);
			}
			
			// Center the map
			positionMapOnStadium(myCoordinate);
        }
	}

	@Override
	public void onDataLoadedNoData() {			
	}

	@Override
	public void onDataLoadedWithError(String reason) {
	}

	/**
	 * Clamps the target to longitude -108 to -85 and latitude 35 to 42 before zooming to 4.1; for
	 * example, (45, -120) becomes (42, -108), while (38, -95) is used as is.
	 */
	private void positionMapOnStadium(LatLng loc) {
		if(mMap != null)
		{
			double targetLongitude;
			if(loc.longitude < -108)
				targetLongitude = -108;
			else if (loc.longitude > -85)
				targetLongitude = -85;
			else
				targetLongitude = loc.longitude;
			
			double targetLatitude;
			if(loc.latitude < 35)
				targetLatitude = 35;
			else if (loc.latitude > 42)
				targetLatitude = 42;
			else
				targetLatitude = loc.latitude;
						

			LatLng myStadiumLatLng = new LatLng(targetLatitude, targetLongitude);
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myStadiumLatLng, (float)4.1));
		}
	}
	
	private void positionMap() {
		if(mMap != null)
		{
			LatLngBounds myBounds;
			LatLng northEast = new LatLng(50,-70);
			LatLng southWest = new LatLng(27,-125);
			myBounds = new LatLngBounds(southWest, northEast);
			// Fits the box between latitudes 27 and 50 and longitudes -125 and -70 into the screen
			// width and the screen height less 200 pixels, with 20 pixels of padding; passing
			// explicit dimensions lets this run before the map view has been laid out.
			mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(myBounds, getResources().getDisplayMetrics().widthPixels,  getResources().getDisplayMetrics().heightPixels-200, 20));
		}
	}

}
