/*
 * Draws watch-party venues for a season on a Google map. Only when Play services is available does
 * onActivityCreated configure the map, centre it and start a WatchPartyDataSource. onDataLoaded
 * then frames a fixed latitude/longitude box and drops one orange marker per gathering, putting
 * the gathering id string in each marker's snippet. On a marker click, getAssociatedParty matches
 * the snippet back to a gathering, and the result is passed to the registered MapInteraction
 * consumer. The load is cancelled when the view is destroyed.
 */
package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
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
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.GatheringDetail;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.WatchPartyDataSource;

import java.util.ArrayList;

public class WatchPartyMapFragment extends SupportMapFragment implements BaseDataSource.DataSourceConsumer, GoogleMap.OnMarkerClickListener 
{
	private GoogleMap mMap;
	private FanConnectApplication mAppContext;
	private WatchPartyDataSource mDataSource;
	private Integer mSportSeasonId;
	private WatchPartyMapFragment.MapInteraction mMapInteractionConsumer;
	
    public static WatchPartyMapFragment newInstance(Integer sportSeason) 
    {
        WatchPartyMapFragment fragment = new WatchPartyMapFragment();

        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeason);    
        
        fragment.setArguments(args);
        
        return fragment;
    }    
    
    /**
     * The consumer may be set before or after the data arrives; marker clicks made while none is
     * set are swallowed without effect.
     */
    public void setMapInteractionEvent(MapInteraction interactionConsumer)
    {
    	this.mMapInteractionConsumer = interactionConsumer;
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		// The application is captured here and later passed to the data source.
		mAppContext = (FanConnectApplication)getActivity().getApplication();
		
		// Retrieve our arguments
    	mSportSeasonId =  getArguments().getInt("SportSeasonId");
		
    	// Check if we have google play, otherwise skip the maps!
    	if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS)
    	{  	
	    	// Grab a handle of our map
	    	mMap = this.getMap();
	    		
	    	// With rotate and tilt off the map stays north-up and flat, while panning and zoom
	    	// buttons remain available.
	    	mMap.getUiSettings().setRotateGesturesEnabled(false);
	    	mMap.getUiSettings().setTiltGesturesEnabled(false);
	    	mMap.getUiSettings().setZoomControlsEnabled(true);
	    	mMap.getUiSettings().setScrollGesturesEnabled(true);
	    		
	    	// Routing marker clicks here replaces the map's default click handling with
	    	// onMarkerClick.
	    	mMap.setOnMarkerClickListener(this);
	    				    			    		
	    	// Position the map on center USA
	    	LatLng centerUSA = new LatLng(40.246733, -98.963837);
	    	mMap.moveCamera(CameraUpdateFactory.newLatLng(centerUSA));
	    		    			    	
	    	// The data source is created only inside the Play services branch; without Play
	    	// services mDataSource stays null and no pins are requested.
	    	mDataSource = new WatchPartyDataSource(mAppContext, this, mSportSeasonId);
	        mDataSource.execute();
    	}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onDestroyView()
	{	
		super.onDestroyView();
		
		// Cancels only when a load was actually started, since the field is null if Play services
		// was unavailable.
		if(mDataSource != null)
		{
			mDataSource.cancel(false);
		}
    }
	
	/**
	 * Lets a host receive the gathering behind a tapped marker without this fragment knowing the
	 * host's type.
	 */
	public interface MapInteraction
	{
		public void onMarkerSelected(GatheringDetail selectedParty);
	}

	@Override
	public void onDataLoaded() 
	{
		// Position the map
		positionMap();
		
		// Grab our list of locations
		ArrayList<GatheringDetail> pinLocations = mDataSource.getResults();
		
		// Clearing first means a repeated load replaces the pins instead of adding duplicates.
		if(mMap != null && pinLocations != null)
		{
			// Clear out any existing map pins
			mMap.clear();
						
			for(GatheringDetail pinLocation : pinLocations)
			{
				LatLng pinLatLng = new LatLng(pinLocation.VenueLatitude, pinLocation.VenueLongitude);
				
				MarkerOptions pinMarkerOptions = new MarkerOptions();
				pinMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
				
				pinMarkerOptions.position(pinLatLng);
				// The id string in the snippet is the only link from a marker back to its
				// gathering; getAssociatedParty matches on it.
				pinMarkerOptions.snippet(pinLocation.Id.toString());
				
				// A title is set only for a non-empty venue name; otherwise the marker has none.
				if(pinLocation.VenueName.length() > 0)
				{
					pinMarkerOptions.title(pinLocation.VenueName);
				}
				
				mMap.addMarker(pinMarkerOptions);
			}			
		}
	}

	/**
	 * With no data the camera stays on the initial centre point and no pins are drawn.
	 */
	@Override
	public void onDataLoadedNoData() 
	{
	}

	@Override
	public void onDataLoadedWithError(String statusMessage) 
	{
	}

	public GatheringDetail getAssociatedParty(Marker marker)
	{
		// Grab our list of locations
		ArrayList<GatheringDetail> pinLocations = mDataSource.getResults();
				
		if(mMap != null && pinLocations != null)
		{		
			for(GatheringDetail pinLocation : pinLocations)
			{							
				// A linear search compares the snippet with each id string and returns the first
				// match. Null is returned when the map or results are missing or nothing matches.
				if(marker.getSnippet().equals(pinLocation.Id.toString()))
				{
					return pinLocation;
				}
			}			
		}
				
		return null;
	}
	
	private void positionMap()
	{
		if(mMap != null)
		{
			LatLng    northEast   = new LatLng(50.0, -70.0);
		    LatLng    southWest   = new LatLng(27.0, -125.0);
		    
		    LatLngBounds myBounds = new LatLngBounds(southWest, northEast);		
		    // Frames the box from (27, -125) to (50, -70) with zero padding, overriding the
		    // initial centre once data arrives.
		    mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(myBounds, 0));		    
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) 
	{
		// Locate the associate view
		GatheringDetail currentParty = this.getAssociatedParty(marker);		
		
		if(currentParty != null)
		{			
			if(mMapInteractionConsumer != null)
			{
				mMapInteractionConsumer.onMarkerSelected(currentParty);
				// The click sound plays only when a consumer was actually notified.
				getView().playSoundEffect(SoundEffectConstants.CLICK);
			}
		}
		
		// Returning true consumes the click, so the map skips its default info window and camera
		// move for the marker.
		return true;
	}	
}
