/*
 * Fetches the device locations recorded for one game and loads them as LocationDeviceDetail
 * results, which are reported to the consumer once the background load finishes.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.LocationDeviceDetail;
import com.sydavik.fanconnect.datamodel.LocationDeviceDetailWire;

public class DeviceLocationDataSource extends BaseDataSource<LocationDeviceDetail>{
	
	private Integer mGameId;
			
	public DeviceLocationDataSource(FanConnectApplication appContext, DataSourceConsumer handler, Integer gameId) {
		super(appContext, handler);
		mGameId = gameId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Class<LocationDeviceDetailWire> wireClass = LocationDeviceDetailWire.class;
		// The game id must be non-null, since toString() is called outside LoadData's error
		// handling.
		String fullUrl = String.format("%s/LocationGetAllDevices?gameId=%s&$format=json", super.getBaseUrl(), mGameId.toString() );
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
