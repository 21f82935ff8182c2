package com.sydavik.fanconnect.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.DeviceAlertTypeDetail;
import com.sydavik.fanconnect.datasource.DeviceAlertTypeDataSource;
import com.sydavik.fanconnect.datasource.DeviceAlertTypeSetDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Settings list of alert types, each with an on/off switch. Each real toggle sends its own set
 * request.
 */
public class DeviceAlertTypeCell extends BaseCellAdapter<DeviceAlertTypeDetail> {
	private DeviceAlertTypeDataSource mDataSource;
	private LayoutInflater mLayoutInflater;
	private FanConnectApplication mAppContext;
	
	//used to store our data sources since they are short lived and we
	//need to ensure they aren't garbage collected before they complete
	private ArrayList<DeviceAlertTypeSetDataSource>mSetDataSources = new ArrayList<DeviceAlertTypeSetDataSource>();
	
	/**
	 * Only public constructor for this class
	 * @param context The program context
	 */
	public DeviceAlertTypeCell(FanConnectApplication context, BaseListFragment controllingFragment, String deviceGuid, Integer sportSeasonId)
	{
		//save our local members
		mAppContext = context;
		
        //start the process of loading our data
        mDataSource = new DeviceAlertTypeDataSource(context, this, deviceGuid, sportSeasonId);
		
		//create the layout inflater
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // The data source, inflater and app context are assigned before the base class is handed
        // the data source.
        super.loadData(mDataSource, controllingFragment);
	}

 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout itemView;
		
		//first see if we have a recycled view
		if(convertView == null)
		{		
	        //start creating the view
	        itemView = (LinearLayout)mLayoutInflater.inflate(R.layout.device_alert_setting_fragment_row, parent, false);
		}
		else
		{
			itemView = (LinearLayout)convertView;
		}
		
        //get references to the cell items
        ImageView imageView = (ImageView)itemView.findViewById(R.id.icon);
        TextView alertTitleLabel = (TextView)itemView.findViewById(R.id.alert_title);
        // The row layout root must be a LinearLayout with a Switch under setting_switch.
        Switch switchControl = (Switch)itemView.findViewById(R.id.setting_switch);
        
        //get a reference to the data items
        ArrayList<DeviceAlertTypeDetail> payload = mDataSource.getResults();
        
        //make sure the data isn't null
        if(payload != null)
        {						
	        //get the alert type for this cell
	        DeviceAlertTypeDetail currentAlert = mDataSource.getResults().get(position);
	        
	        // The tag carries this row's item, so the listener acts on the row's current alert
	        // even after the view is recycled.
	        switchControl.setTag(currentAlert);
	        
	        //add a listener so that when someone interacts with the switch we know it
	        switchControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
	        {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked)
				{
					// The setChecked call below also fires this listener. Because the tag already
					// holds the row's item, isChecked then equals IsEnabled and no request is
					// sent.
					DeviceAlertTypeDetail selectedAlert = (DeviceAlertTypeDetail)buttonView.getTag();
					
					//make sure we have changed the state
					if(selectedAlert.IsEnabled != isChecked)
					{
						//send information to the set data source
						DeviceAlertTypeSetDataSource newSource = new DeviceAlertTypeSetDataSource(mAppContext, DeviceAlertTypeCell.this, mAppContext.getDeviceGuid(), selectedAlert.SportSeasonAlertTypeId, isChecked);
						// The request starts before the local flag changes, and the flag is
						// updated without waiting for the result. mSetDataSources only ever grows,
						// by one entry per real toggle.
						newSource.execute();
						
						//save the alert operation
						mSetDataSources.add(newSource);
						
						//update the current status of the alert
						selectedAlert.IsEnabled = isChecked;
					}
				}
			});
	        
	        //apply the information from the data source for this cell to the layout
	        alertTitleLabel.setText(currentAlert.Name);
	        
	        //update the setting on the switch
	        switchControl.setChecked(currentAlert.IsEnabled);
	        
	        //load the alert type icon
	        Picasso.with(mControllingFragment.getAppContext()).load(currentAlert.ImageAlertTypeUrl).placeholder(R.drawable.loading).into(imageView);
        }
        
        // When the payload is null, the recycled switch keeps its old tag and listener.
        return itemView;
	}
}
