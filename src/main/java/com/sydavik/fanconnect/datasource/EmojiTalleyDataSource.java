/*
 * Requests SportSeasonGetEmojiTalley for one sport season and loads the reply as EmojiTalleyDetail
 * results, which getResults returns after the completion callback.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.EmojiTalleyDetail;
import com.sydavik.fanconnect.datamodel.EmojiTalleyDetailWire;

public class EmojiTalleyDataSource extends BaseDataSource<EmojiTalleyDetail>{
	
	private Integer mSportSeasonId;
	
	public EmojiTalleyDataSource(FanConnectApplication appContext, DataSourceConsumer handler, Integer sportSeasonId) {
		super(appContext, handler);
		mSportSeasonId = sportSeasonId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Class<EmojiTalleyDetailWire> wireClass = EmojiTalleyDetailWire.class;
		// The season id goes to %s unconverted, so a null yields the text null in the URL instead
		// of an exception.
		String fullUrl = String.format("%s/SportSeasonGetEmojiTalley?sportSeasonId=%s&$format=json", super.getBaseUrl(), mSportSeasonId );
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
