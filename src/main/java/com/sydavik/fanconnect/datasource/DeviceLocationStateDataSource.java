/*
 * Requests LocationGetAllDevicesState for one game and loads the reply as
 * LocationDeviceStateDetail results, which the consumer reads after the completion callback.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.LocationDeviceStateDetail;
import com.sydavik.fanconnect.datamodel.LocationDeviceStateDetailWire;

public class DeviceLocationStateDataSource extends BaseDataSource<LocationDeviceStateDetail>{
	
	private Integer mGameId;
	
	public DeviceLocationStateDataSource(FanConnectApplication appContext, DataSourceConsumer handler, Integer gameId) {
		super(appContext, handler);
		mGameId = gameId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Class<LocationDeviceStateDetailWire> wireClass = LocationDeviceStateDetailWire.class;
		// A null game id throws here from toString(), so the caller must supply one.
		String fullUrl = String.format("%s/LocationGetAllDevicesState?gameId=%s&$format=json", super.getBaseUrl(), mGameId.toString() );
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
