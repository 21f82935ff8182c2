/*
 * Hosts a watch-party map as a child fragment alongside a list of gatherings. When a map marker is
 * selected, that gathering is loaded into the list through WatchPartyCell. Tapping a row opens
 * GatheringActivity with the gathering's id. The map is either found again by its "WpMapFragment"
 * tag or added into R.id.bt_map_host, and in both cases this fragment registers itself as the
 * map's marker listener.
 */
package com.sydavik.fanconnect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.activity.GatheringActivity;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.GatheringDetail;

public class WatchPartyFragment extends BaseListFragment<GatheringDetail> implements WatchPartyMapFragment.MapInteraction
{
	private WatchPartyCell mCell;
	private FanConnectApplication mAppContext;
	private View mView;
	private Integer mSportSeasonId;
	
    public static WatchPartyFragment newInstance(int sportSeason) 
    {
        WatchPartyFragment fragment = new WatchPartyFragment();

        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeason);    
        
        fragment.setArguments(args);
        
        return fragment;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The application object is cast to FanConnectApplication and passed to the cell and to
		// the Intent built on row clicks.
		mAppContext = (FanConnectApplication)getActivity().getApplication();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		// Retrieve our arguments
    	mSportSeasonId =  getArguments().getInt("SportSeasonId");
		
    	// Try to re-use our existing map
		WatchPartyMapFragment mapFragment = (WatchPartyMapFragment)getChildFragmentManager().findFragmentByTag("WpMapFragment");		
		WatchPartyMapFragment newMapFragment;
		
		// Reusing the tagged child keeps recreation from stacking a second map. The listener is
		// set in both branches because a restored map is a new instance whose listener field
		// starts out null.
		if(mapFragment == null)
		{
			newMapFragment = WatchPartyMapFragment.newInstance(mSportSeasonId);
		
			final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();		
			// commit runs asynchronously, so the listener is set directly on the new instance
			// rather than after the transaction completes.
			transaction.add(R.id.bt_map_host, newMapFragment, "WpMapFragment").commit();
			
			newMapFragment.setMapInteractionEvent(this);
		}
		else
		{
			mapFragment.setMapInteractionEvent(this);
		}
			
        // Get our list adapter
        mCell = new WatchPartyCell(mAppContext, this);
        mCellAdapter = mCell;
        
        // Attach our adapter
		setListAdapter(mCellAdapter);
		
		// Single choice mode lets the list mark one row as chosen at a time.
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	@Override
	public void onMarkerSelected(GatheringDetail selectedParty) 
	{
		mCell.newSelection(selectedParty);		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		mView =  inflater.inflate(R.layout.watch_party_fragment, container, false);
		
		return mView;		
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) 
	{
		// The row's gathering comes from the adapter, so only the id needs to travel to the next
		// activity under "GatheringId".
		GatheringDetail detail = ((GatheringDetail)getListAdapter().getItem(position));

    	Intent i = new Intent(mAppContext, GatheringActivity.class);
    	i.putExtra("GatheringId", detail.Id);
    	                		
		startActivity(i);	
	}
}
