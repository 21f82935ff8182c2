/*
 * Fetches the cities of one state: doInBackground builds the lookup URL, and LoadData fills the
 * results that the consumer is told about once the task completes.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.CityDetail;
import com.sydavik.fanconnect.datamodel.CityDetailWire;

public class CityDataSource extends BaseDataSource<CityDetail>{
	
	Integer mStateId;
	FanConnectApplication mAppContext;
	
	public CityDataSource(FanConnectApplication appContext, DataSourceConsumer handler, Integer stateId) {
		super(appContext, handler);
		mStateId = stateId;
		mAppContext = appContext;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Class<CityDetailWire> wireClass = CityDetailWire.class;
		// mStateId must be non-null, because toString() runs outside LoadData's catch, so a null
		// throws instead of becoming an error message.
		String fullUrl = String.format("%s/StateGetLookupCities?stateId=%s&$format=json", super.getBaseUrl(), mStateId.toString() );
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
