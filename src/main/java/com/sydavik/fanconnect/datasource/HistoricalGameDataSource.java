/*
 * Requests SportSeasonGetHistoricalGame for one sport season and loads the reply as GameDetail
 * results for the consumer.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.GameDetail;
import com.sydavik.fanconnect.datamodel.GameDetailWire;

public class HistoricalGameDataSource extends BaseDataSource<GameDetail>{
	
	private Integer mSportSeasonId;
	
	public HistoricalGameDataSource(FanConnectApplication appContext, DataSourceConsumer handler, Integer sportSeasonId) {
		super(appContext, handler);

		mSportSeasonId = sportSeasonId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Class<GameDetailWire> wireClass = GameDetailWire.class;
		// The season id is converted with toString(), so a null id throws here instead of reaching
		// LoadData's error message.
		String fullUrl = String.format("%s/SportSeasonGetHistoricalGame?sportSeasonId=%s&$format=json", super.getBaseUrl(), mSportSeasonId.toString() );
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
