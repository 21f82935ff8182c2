/*
 * Shows the alerts for one device and sport season as a list. The adapter is a DeviceAlertCell,
 * which starts its own data load when it is built. Tapping a row opens that alert's MoreInfoUrl in
 * a browser. The settings button opens AlertSettingsActivity, and when it returns a new cell
 * replaces the old one so the list reloads. onCreate stores the application, onCreateView inflates
 * mView, and onActivityCreated then depends on both.
 */
package com.sydavik.fanconnect.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.activity.AlertSettingsActivity;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.DeviceAlertDetail;

public class DeviceAlertFragment extends BaseListFragment<DeviceAlertDetail> implements View.OnClickListener{
	private String mDeviceGuid;
	private Integer mSportSeasonId;
	private View mView;
	private Button mSettingsButton;
	private FanConnectApplication mAppContext;
	private DeviceAlertCell mCell;
	
	/**
	 * The two keys put in the bundle here must match the keys read back in onActivityCreated.
	 */
	public static DeviceAlertFragment newInstance(int sportSeasonId, String deviceGuid)
	{
		DeviceAlertFragment fragment  = new DeviceAlertFragment();
		Bundle args = new Bundle();
		
		//construct the arguments
		args.putInt("SportSeasonId", sportSeasonId);
		args.putString("DeviceGuid", deviceGuid);
		
		fragment.setArguments(args);
		
		
		return fragment;
	}
	
	@Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // This is stored here because onActivityCreated, which runs later, passes it to the cell.
        mAppContext = (FanConnectApplication)getActivity().getApplication();
    }
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		//extract our arguments
        Bundle args = getArguments();
        mSportSeasonId = args.getInt("SportSeasonId");
        mDeviceGuid = args.getString("DeviceGuid");
		
		//configure our list
        mCell = new DeviceAlertCell(mAppContext, this, mDeviceGuid, mSportSeasonId);
        mCellAdapter = mCell;

		// The same cell is both mCellAdapter and the list adapter, so the base class and the
		// ListView see one data source.
		setListAdapter(mCellAdapter);

	    getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	    
	    // This works only because onCreateView has already set mView before onActivityCreated
	    // runs.
	    mSettingsButton = (Button)mView.findViewById(R.id.device_alert_settings);
	    mSettingsButton.setOnClickListener(this);
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//inflate the layout for this fragment
		mView = inflater.inflate(R.layout.device_alert_fragment, container, false);
		return mView;
	}
	
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

		//grab a reference to the device alert detail that was clicked
		DeviceAlertDetail item = (DeviceAlertDetail)getListAdapter().getItem(position);
		
		// Rows with no MoreInfoUrl ignore the tap.
		if (item.MoreInfoUrl != null)
		{	
			//if there is no http:// or https:// then we need to add it
			if(!(item.MoreInfoUrl.startsWith("http://") || item.MoreInfoUrl.startsWith("https://")))
			{
				item.MoreInfoUrl = "http://" + item.MoreInfoUrl;
			}
				
			//create the intent and open the browser
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.MoreInfoUrl));
		    startActivity(intent);
		}
    }

	@Override
	public void onClick(View v) {
		Intent intent  = new Intent(mAppContext, AlertSettingsActivity.class);
		// Request code 1 is not checked in onActivityResult.
		startActivityForResult(intent, 1);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// requestCode and resultCode are ignored, so the list is reloaded after any return from
		// the settings screen, including a cancel.
		super.onActivityResult(requestCode, resultCode, data);
		
		//requery data
		mCell = new DeviceAlertCell(mAppContext, this, mDeviceGuid, mSportSeasonId);
        mCellAdapter = mCell;
		setListAdapter(mCellAdapter);
	}
}
