/*
 * Shows each alert type for one device and sport season as a row of a list. Each row is drawn by a
 * DeviceAlertTypeCell, which loads the data and sends a request when a row's switch changes. The
 * fragment only reads its arguments and attaches that cell as the list adapter.
 */
package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.DeviceAlertTypeDetail;

public class DeviceAlertTypeFragment extends BaseListFragment<DeviceAlertTypeDetail> {
	private String mDeviceGuid;
	private Integer mSportSeasonId;
	private View mView;
	private FanConnectApplication mAppContext;
	private DeviceAlertTypeCell mCell;
	
	public static DeviceAlertTypeFragment newInstance(int sportSeasonId, String deviceGuid)
	{
		DeviceAlertTypeFragment fragment  = new DeviceAlertTypeFragment();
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
        
        // onActivityCreated runs after this, so the application is ready when the cell is built.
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
        mCell = new DeviceAlertTypeCell(mAppContext, this, mDeviceGuid, mSportSeasonId);

        // Both mCellAdapter and the list adapter point at one cell, so the base class and the
        // ListView share its data.
        mCellAdapter = mCell;
		setListAdapter(mCellAdapter);

	    getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
}
