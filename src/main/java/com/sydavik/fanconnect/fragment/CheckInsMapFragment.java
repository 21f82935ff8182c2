package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.LocationDeviceDetail;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.DeviceLocationDataSource;

import java.util.ArrayList;

/**
 * Map of the check-in cities for one game. The fragment is also the consumer of its own location
 * data source.
 */
public class CheckInsMapFragment extends SupportMapFragment implements BaseDataSource.DataSourceConsumer{
	private GoogleMap mMap;
	private DeviceLocationDataSource mDataSource;
	private FanConnectApplication mAppContext;
	private Integer mGameId;
	
	/**
	 * Creates a new instance of the fragment
	 * @param gameId the game whose check-ins are shown
	 * @return returns the new check-ins map fragment
	 */
	public static CheckInsMapFragment newInstance(int gameId)
	{
		CheckInsMapFragment newFragment = new CheckInsMapFragment();
		Bundle args = new Bundle();
		
		//save the parameters
		args.putInt("GameId", gameId);
		newFragment.setArguments(args);

		return newFragment;		
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		//save the application context
		mAppContext = (FanConnectApplication)getActivity().getApplication();
		
		Bundle args = getArguments();
		
		//extract the arguments
		mGameId = args.getInt("GameId");
		
        // The map and the data load are only set up when Play Services reports SUCCESS. Otherwise
        // mMap and mDataSource stay null, and the null checks in onDestroyView and positionMap
        // depend on that.
        if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS)
        {
	        mMap = getMap();
	        mMap.getUiSettings().setRotateGesturesEnabled(false);
	        mMap.getUiSettings().setTiltGesturesEnabled(false);
	        
	        //start the camera over the center of the USA
	        LatLng centerUSA = new LatLng(40.246733, -98.963837);
	    	// This is only the first view, shown while loading. positionMap replaces it once data
	    	// arrives.
	    	mMap.moveCamera(CameraUpdateFactory.newLatLng(centerUSA));

		    //load the data for the fragment
	        mDataSource = new DeviceLocationDataSource(mAppContext, this, mGameId);
		    // The result comes back through exactly one of onDataLoaded, onDataLoadedWithError or
		    // onDataLoadedNoData.
		    mDataSource.execute();
        }
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onDestroyView ()
	{
		super.onDestroyView();
		
		// mDataSource is null when Play Services was unavailable.
		if (mDataSource != null)
			mDataSource.cancel(false);
	}

	/**
	 * The map is repositioned even for an empty list. Markers are cleared and redrawn only when at
	 * least one result exists.
	 */
	@Override
	public void onDataLoaded() {
		//position map
		positionMap();
		
		//get the list of items
		ArrayList<LocationDeviceDetail> pinLocations = mDataSource.getResults();
		
		//ensure our results are ready
		if((mMap != null) && (pinLocations != null) && (pinLocations.size() > 0))
		{
			//clear all the markers
			mMap.clear();
			
			//parse each pin
			for (LocationDeviceDetail pinLocation: pinLocations)
			{
				//extract the pin location
				LatLng pinLatLng = new LatLng(pinLocation.CityLatitude, pinLocation.CityLongitude);
				
				//create a new marker options
				MarkerOptions pinMarkerOptions = new MarkerOptions();
				
				// Every pin gets the same blue marker, whatever the city.
				pinMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
				
				//set the marker to where it needs to be
				pinMarkerOptions.position(pinLatLng);
				
				//finally add the marker to the map
				mMap.addMarker(pinMarkerOptions);
			}
		}
	}

	@Override
	public void onDataLoadedWithError(String statusMessage) {
		// The data source's message is shown as-is.
		Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_SHORT).show();
	}

	/**
	 * With no data the camera stays on the starting center view, because positionMap is not
	 * called.
	 */
	@Override
	public void onDataLoadedNoData() {
	}

	/**
	 * Handles the positioning of the map
	 */
	private void positionMap()
	{
		//check for a valid map
		if(mMap != null)
		{
			//load and configure the current position
	        mMap.setPadding(0, 0, 0, 100);
	        
	        //north east corner
	        LatLng northEast = new LatLng(52, -70);
	        
	        //south west
	        LatLng southWest = new LatLng(30, -125);
	        
	        // The box covers latitudes 30 to 52 and longitudes -125 to -70. The 100px bottom
	        // padding set above shrinks the area this box is fitted into.
	        LatLngBounds myBounds = new LatLngBounds(southWest, northEast);
	        
	        //fit the camera to the bounds
	        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(myBounds, 0));
	        // Shows the device's own position alongside the city pins.
	        mMap.setMyLocationEnabled(true);
		}
	}
}
