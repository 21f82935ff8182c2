/*
 * Adapter that shows one row per StadiumFansDetail, with its city, state and fan count. The rows
 * are read from a StadiumFansDataSource that the constructor creates and passes, together with the
 * controlling fragment, to the base class's loadData.
 */
package com.sydavik.fanconnect.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.StadiumFansDetail;
import com.sydavik.fanconnect.datasource.StadiumFansDataSource;

import java.util.ArrayList;

public class MapArcCell extends BaseCellAdapter<StadiumFansDetail> {

	private FanConnectApplication mAppContext = null;
	private StadiumFansDataSource mDataSource = null;
	private LayoutInflater mLayoutInflater = null;
	private BaseListFragment mControllingFragment = null;
	
	public MapArcCell(FanConnectApplication context, BaseListFragment controllingFragment, int gameId) {
		super();
		mAppContext = context;
		mControllingFragment = controllingFragment;
		mLayoutInflater  = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The gameId argument goes straight to the data source.
		mDataSource = new StadiumFansDataSource(mAppContext, this, gameId);
		super.loadData(mDataSource, mControllingFragment);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout rowView;

		// Rows are inflated once and reused when the list recycles a view, so the three TextViews
		// are looked up again on every call.
		if(convertView == null)
		{
			rowView = (LinearLayout) mLayoutInflater.inflate(R.layout.map_arc_fragment_row, 
					parent, false);
		}
		else
		{
			rowView = (LinearLayout) convertView;
		}
		
        TextView cityText = (TextView) rowView.findViewById(R.id.city_name);
        TextView stateText = (TextView) rowView.findViewById(R.id.state_name);
        TextView countText = (TextView) rowView.findViewById(R.id.fan_count);
        
        ArrayList<StadiumFansDetail> payload = mDataSource.getResults();

        // When the results are null the row is returned untouched, so a recycled row keeps its
        // previous text.
        if(payload != null) {
        	StadiumFansDetail currentFans = mDataSource.getResults().get(position);
        	cityText.setText(currentFans.CityName);
        	stateText.setText(currentFans.StateName);
        	// The count is converted to text because setText with an int would be read as a string
        	// resource id.
        	countText.setText(Integer.toString(currentFans.FanCount));
        }
        
        return rowView;
	}
}
