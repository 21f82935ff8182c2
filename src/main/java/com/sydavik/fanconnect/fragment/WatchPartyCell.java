/*
 * Supplies list rows for one selected gathering: newSelection builds a GatheringDataSource for the
 * party's id and hands it to the base class loadData together with the controlling fragment.
 * getView then fills each row from that data source's results, setting the venue name, street and
 * city/state text and loading the venue image with Picasso. Rows always read the data source
 * created by the most recent newSelection call.
 */
package com.sydavik.fanconnect.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.GatheringDetail;
import com.sydavik.fanconnect.datasource.GatheringDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WatchPartyCell extends BaseCellAdapter<GatheringDetail>
{
	private FanConnectApplication mAppContext;
    private LayoutInflater mLayoutInflater;
    private BaseListFragment mControllingFragment;
    
    private GatheringDataSource mDataSource;
    
    public WatchPartyCell(FanConnectApplication appContext, BaseListFragment controllingFragment)
    {
    	super();
    	
    	mAppContext = appContext;
    	mControllingFragment = controllingFragment;
    	
    	// The inflater comes from the application context passed in, not from an activity.
    	mLayoutInflater = (LayoutInflater) appContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }
    
    public void newSelection(GatheringDetail selectedParty)
    {
    	// Replacing the data source on every selection means the rows show only the latest
    	// marker's results.
    	mDataSource = new GatheringDataSource(mAppContext, this, selectedParty.Id);
        super.loadData(mDataSource, mControllingFragment);    	
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{	
		LinearLayout rowView;
		
		// A null convertView means there is no row to reuse, so a new one is inflated; otherwise
		// the old row's views are overwritten below.
		if(convertView == null)
		{
			rowView = (LinearLayout)mLayoutInflater.inflate(R.layout.watch_party_fragment_row, parent, false);
		}
		else
		{
			// Recycle the existing view
			rowView = (LinearLayout)convertView;
		}
		
		ImageView iconView = (ImageView)rowView.findViewById(R.id.icon);
		TextView name = (TextView)rowView.findViewById(R.id.name); 
		TextView location = (TextView)rowView.findViewById(R.id.location);
		TextView cityState = (TextView)rowView.findViewById(R.id.citystate);
		
		ArrayList<GatheringDetail> results = mDataSource.getResults();
		
		// When results are still null the row is returned unchanged, showing the layout defaults
		// or whatever a recycled row last held. The position indexes the results list directly.
		if(results != null)
		{
			GatheringDetail detail = mDataSource.getResults().get(position);
			
			name.setText(detail.VenueName);
			
			location.setText(detail.VenueStreet);			
			cityState.setText(detail.CityState);
						
			Picasso.with(mControllingFragment.mAppContext).load(detail.ImageUrl).into(iconView);
		}
		
		return rowView;
	}
}
