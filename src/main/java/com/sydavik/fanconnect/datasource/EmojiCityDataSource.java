/*
 * Fetches the emoji cities for one sport season and loads them as EmojiCityDetail results for the
 * consumer.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.EmojiCityDetail;
import com.sydavik.fanconnect.datamodel.EmojiCityDetailWire;

public class EmojiCityDataSource extends BaseDataSource<EmojiCityDetail>{
	
	private Integer mSportSeasonId;
	
	public EmojiCityDataSource(FanConnectApplication appContext, DataSourceConsumer handler, Integer sportSeasonId) {
		super(appContext, handler);
		mSportSeasonId = sportSeasonId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Class<EmojiCityDetailWire> wireClass = EmojiCityDetailWire.class;
		// The id is passed to %s as an object, so a null id is sent as the text null instead of
		// throwing.
		String fullUrl = String.format("%s/SportSeasonGetEmojiCities?sportSeasonId=%s&$format=json", super.getBaseUrl(), mSportSeasonId );
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
