/*
 * Fetches the emoji set for one sport season and loads it as EmojiDetail results, which are
 * reported through the base class callbacks.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.EmojiDetail;
import com.sydavik.fanconnect.datamodel.EmojiDetailWire;

public class EmojiDataSource extends BaseDataSource<EmojiDetail>{
	
	private Integer mSportSeasonId;
	
	public EmojiDataSource(FanConnectApplication appContext, DataSourceConsumer handler, Integer sportSeasonId) {
		super(appContext, handler);
		mSportSeasonId = sportSeasonId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Class<EmojiDetailWire> wireClass = EmojiDetailWire.class;
		// There is no toString() call here: String.format renders a null id as null, so the
		// request still goes out.
		String fullUrl = String.format("%s/SportSeasonGetEmoji?sportSeasonId=%s&$format=json", super.getBaseUrl(), mSportSeasonId );
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
