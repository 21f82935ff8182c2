/*
 * Fetches the details of one gathering by id and loads them as GatheringDetail results, which
 * getResults returns once the consumer has been notified.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.GatheringDetail;
import com.sydavik.fanconnect.datamodel.GatheringDetailWire;

public class GatheringDataSource extends BaseDataSource<GatheringDetail>{
	
	Integer mGatheringId;
	
	public GatheringDataSource(FanConnectApplication appContext, DataSourceConsumer handler, Integer gatheringId) {
		super(appContext, handler);
		mGatheringId = gatheringId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Class<GatheringDetailWire> wireClass = GatheringDetailWire.class;
		// mGatheringId must be non-null, because toString() on null would throw here, before
		// LoadData can record an error.
		String fullUrl = String.format("%s/GatheringGetDetails?gatheringId=%s&$format=json", super.getBaseUrl(), mGatheringId.toString() );
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
