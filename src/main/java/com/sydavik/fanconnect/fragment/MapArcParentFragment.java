/*
 * Container that places one MapArcFragment, built with the season id from its own arguments, into
 * R.id.bt_map_host through the child fragment manager. It also sends a screen view to Google
 * Analytics each time it becomes visible to the user.
 */
package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;

public class MapArcParentFragment extends Fragment implements View.OnClickListener {
	private MapArcFragment mMapFragment;
	private FanConnectApplication mAppContext;
	private MapArcCell mCell;
	private View mView;
	private Integer mSportSeasonId;

	
	public static MapArcParentFragment newInstance(int sportSeasonId) {
		MapArcParentFragment parentFragment = new MapArcParentFragment();
		Bundle args = new Bundle();
	    args.putInt("SportSeasonId", sportSeasonId);
	    parentFragment.setArguments(args);	
		return parentFragment;
	}	


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	    // Only the change to visible is tracked, and the screen name is this class's simple name.
	    if (isVisibleToUser) {
	    	// Set Google Analytics view tracking
	    	Tracker t = ((FanConnectApplication) getActivity().getApplicationContext()).getTracker();

	    	t.setScreenName(getClass().getSimpleName());
	    	t.send(new HitBuilders.AppViewBuilder().build());        
	    }
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate, when the fragment is already attached, so getActivity() is available
		// here.
		mAppContext = (FanConnectApplication)getActivity().getApplication();
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);		
		
		Bundle args = getArguments();
		mSportSeasonId = args.getInt("SportSeasonId");

		// After recreation the child manager restores the map fragment under this tag, so it is
		// looked up first to avoid adding a second copy.
		MapArcFragment myFragment = (MapArcFragment) getChildFragmentManager().findFragmentByTag("MapArcFragment");
	 
	    if(myFragment == null)
	    {
	    	mMapFragment = MapArcFragment.newInstance(mSportSeasonId);
	    	
	    	// Commit the new fragment
	    	FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
	    	// The tag used here must match the lookup above for that reuse to work.
	    	ft.add(R.id.bt_map_host, mMapFragment, "MapArcFragment").commit();
	    }
	    else
	    {
	    	mMapFragment = myFragment;
	    }
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		mView = inflater.inflate(R.layout.map_arc_fragment, container, false);
		return mView;
	}

	@Override
	public void onClick(View v) {
	}
}
