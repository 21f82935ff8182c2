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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.core.PicassoMarker;
import com.sydavik.fanconnect.datamodel.FanGameDetail;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.FanGameDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Map of game pins for a season and a user. After each load it notifies the parent
 * MapGameParentFragment, and selectVisibleCity picks a random pin that is in view.
 */
public class MapGameFragment extends SupportMapFragment implements BaseDataSource.DataSourceConsumer {
	private GoogleMap mMap;
	private Integer mSportSeasonId;
	private Integer mCurrentMarker;
	private FanConnectApplication mAppContext;
	private Marker mCurrentCityMarker;
	private FanGameDataSource mDataSource;
	private String mFacebookUserId;
	private MapGameParentFragment mParent;
 	private Dictionary<Integer, PicassoMarker> myMarkers;
	
	public static MapGameFragment newInstance(int sportSeasonId, String facebookUserId) 
	{
		MapGameFragment myFragment = new MapGameFragment();
		
		Bundle args = new Bundle();
	    args.putInt("SportSeasonId", sportSeasonId);
	    args.putString("FacebookUserId", facebookUserId);
	    myFragment.setArguments(args);
		
		return myFragment;
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
		mAppContext = (FanConnectApplication)getActivity().getApplication();
		// Requires this fragment to be a child of MapGameParentFragment. onDataLoaded calls back
		// through this reference.
		mParent = (MapGameParentFragment)this.getParentFragment();
		
		Bundle args = getArguments();
		mSportSeasonId = args.getInt("SportSeasonId");
		mFacebookUserId = args.getString("FacebookUserId");
		
		// Without Play services mMap stays null and no load starts.
		if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS)
		{
			mMap = getMap();
			mMap.getUiSettings().setRotateGesturesEnabled(false);
			mMap.getUiSettings().setTiltGesturesEnabled(false);
			mMap.getUiSettings().setZoomControlsEnabled(true);
			mMap.getUiSettings().setScrollGesturesEnabled(true);
			
			// Get the map centered properly
			positionMap();
			
			mDataSource = new FanGameDataSource(mAppContext, this, mSportSeasonId, mFacebookUserId);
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
		// Themed pin icon attributes
		TypedValue goldValue = new TypedValue();
		TypedValue grayValue = new TypedValue();
		
		ArrayList<FanGameDetail> pinLocations = mDataSource.getResults();
		
        if( mMap != null && pinLocations != null && pinLocations.size() > 0) {
			// Clear any existing markers before adding the new ones
			mMap.clear();
			// A new table is made for each load. It is keyed by GameId, so when GameIds repeat
			// only the last marker is kept.
			myMarkers = new Hashtable<Integer, PicassoMarker>();
			
			getActivity().getTheme().resolveAttribute(R.attr.map_pin_icon, goldValue, true );
			getActivity().getTheme().resolveAttribute(R.attr.map_inactive_pin_icon, grayValue, true );
			
			for(FanGameDetail pinLocation : pinLocations) {
				LatLng myPosition = new LatLng(pinLocation.Latitude, pinLocation.Longitude);
				
				PicassoMarker pinMarker = new PicassoMarker();
				pinMarker.mMap = mMap;
				pinMarker.mCoordinate = myPosition;
				pinMarker.mActivity = getActivity();
								
				// Fire the load image task.
				Picasso.with(getActivity()).load(pinLocation.ImageUrl).resize(80, 80).into(pinMarker);
												
				// Picasso keeps only a weak reference to a Target. Storing the marker here keeps
				// it reachable until its image arrives.
				myMarkers.put(pinLocation.GameId, pinMarker);
			}

			
        }
        
        // Called after every successful load, even when the map is unavailable.
        mParent.pinsLoaded();
	}

	@Override
	public void onDataLoadedNoData() {			
	}

	@Override
	public void onDataLoadedWithError(String reason) {
	}


	/**
	 * Returns null when there is no map, no results, or no pin inside the visible region.
	 */
	public FanGameDetail selectVisibleCity() {
		Integer markerCount = 0;
		FanGameDetail selectedGame = null;
		HashMap<Integer, FanGameDetail> visibleMarkers = new HashMap<Integer, FanGameDetail>();

		// Get a reference range to the visible range of markers; there is no data source when
		// Play Services was unavailable.
		ArrayList<FanGameDetail> pinLocations = mDataSource != null ? mDataSource.getResults() : null;
		
		if( mMap != null && pinLocations != null && pinLocations.size() > 0) {
			// First figure out which markers fall within the bounds of the current map view.
			LatLngBounds visibleBounds = mMap.getProjection().getVisibleRegion().latLngBounds;
			for(FanGameDetail pinLocation : pinLocations) {
				LatLng myPosition = new LatLng(pinLocation.Latitude, pinLocation.Longitude);
				
				if(visibleBounds.contains(myPosition)) {
					// Keys run 0..markerCount-1 in visit order, so a random index maps straight to
					// a pin.
					visibleMarkers.put(markerCount, pinLocation);
					markerCount++;
				}
			}
			
			// At this point if marker count is greater than 0, we have markers to choose from.  First pick a new 
			// number at random
			if(markerCount > 0) {
				Integer randomNum;
				
				// The last pick is not repeated while another pin is in view.
				do {
					// Gives 0..markerCount-1. For example, a count of 3 and a random value of 0.5
					// give ceil(1.5)-1 = 1. A random value of exactly 0 gives -1, which the range
					// check below rejects.
					randomNum = ((int)Math.ceil((Math.random() * markerCount))) - 1;
				} while(markerCount > 1 && randomNum.equals(mCurrentMarker));
				mCurrentMarker = randomNum;
				
				// For safety, double check that we actually have a valid value to grab here
				if(randomNum >= 0 && randomNum < markerCount) {
					selectedGame = visibleMarkers.get(randomNum);
				}
			}
		}

		return selectedGame;
	}

	/**
	 * Same starting box as the arc map, but the height is reduced by 220 px.
	 */
	private void positionMap() {
		if(mMap != null)
		{
			LatLngBounds myBounds;
			LatLng northEast = new LatLng(50,-70);
			LatLng southWest = new LatLng(27,-125);
			myBounds = new LatLngBounds(southWest, northEast);
			mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(myBounds, getResources().getDisplayMetrics().widthPixels,  getResources().getDisplayMetrics().heightPixels-220, 20));
		}
	}

}
