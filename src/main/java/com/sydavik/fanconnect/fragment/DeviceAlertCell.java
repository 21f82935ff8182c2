package com.sydavik.fanconnect.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.DeviceAlertDetail;
import com.sydavik.fanconnect.datasource.DeviceAlertDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * List adapter for the alerts of one device in one sport season. Loading starts as soon as it is
 * built.
 */
public class DeviceAlertCell extends BaseCellAdapter<DeviceAlertDetail> {
	private DeviceAlertDataSource mDataSource;
	private LayoutInflater mLayoutInflater;
	
	/**
	 * Only public constructor for this class
	 * @param context The program context
	 */
	public DeviceAlertCell(FanConnectApplication context, BaseListFragment controllingFragment, String deviceGuid, Integer sportSeasonId)
	{
        //start the process of loading our data
        mDataSource = new DeviceAlertDataSource(context, this, deviceGuid, sportSeasonId);
		
		//create the layout inflater
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // The data source and inflater are assigned before the base class is handed the data
        // source.
        super.loadData(mDataSource, controllingFragment);
	}

 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout itemView;
		
		//first see if we have a recycled view
		if(convertView == null)
		{		
	        //start creating the view
	        itemView = (LinearLayout)mLayoutInflater.inflate(R.layout.device_alert_fragment_row, parent, false);
		}
		else
		{
			// The row layout root must be a LinearLayout, or this cast and the inflate cast fail.
			itemView = (LinearLayout)convertView;
		}
		
        //get references to the cell items
        ImageView imageView = (ImageView)itemView.findViewById(R.id.icon);
        TextView alertTitleLabel = (TextView)itemView.findViewById(R.id.alert_title);
        TextView alertDescLabel = (TextView)itemView.findViewById(R.id.alert_description);
        
        //get a reference to the data items
        ArrayList<DeviceAlertDetail> payload = mDataSource.getResults();
        
        //make sure the data isn't null
        if(payload != null)
        {						
	        //get the alert for this cell
	        DeviceAlertDetail currentAlert = mDataSource.getResults().get(position);
	        
	        //apply the information from the data source for this cell to the layout
	        alertTitleLabel.setText(currentAlert.Title);
	        
	        // The position must fall within the results list. When the payload is null, a recycled
	        // row keeps the text and image of whatever it showed before.
	        alertDescLabel.setText(currentAlert.Description);
	        
	        //load the alert type icon
	        Picasso.with(mControllingFragment.getAppContext()).load(currentAlert.ImageAlertTypeUrl).placeholder(R.drawable.loading).into(imageView);
        }
        
        // The row is returned even when no data was applied.
        return itemView;
	}
}
