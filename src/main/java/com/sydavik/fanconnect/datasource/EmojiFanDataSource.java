/*
 * Requests SportSeasonGetEmojiFans for one sport season and loads the reply as EmojiFanDetail
 * results for the consumer.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.EmojiFanDetail;
import com.sydavik.fanconnect.datamodel.EmojiFanDetailWire;

public class EmojiFanDataSource extends BaseDataSource<EmojiFanDetail>{
	
	private Integer mSportSeasonId;
	
	public EmojiFanDataSource(FanConnectApplication appContext, DataSourceConsumer handler, Integer sportSeasonId) {
		super(appContext, handler);
		mSportSeasonId = sportSeasonId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Class<EmojiFanDetailWire> wireClass = EmojiFanDetailWire.class;
		// A null season id formats as null here rather than throwing, because the Integer is
		// handed to %s directly.
		String fullUrl = String.format("%s/SportSeasonGetEmojiFans?sportSeasonId=%s&$format=json", super.getBaseUrl(), mSportSeasonId );
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
