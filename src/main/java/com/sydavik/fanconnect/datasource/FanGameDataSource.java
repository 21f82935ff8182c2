/*
 * Fetches the games for one fan, identified by Facebook id, in a sport season. The id is sent as a
 * quoted, encoded literal, and the reply is loaded as FanGameDetail results.
 */
package com.sydavik.fanconnect.datasource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.FanGameDetail;
import com.sydavik.fanconnect.datamodel.FanGameDetailWire;

public class FanGameDataSource extends BaseDataSource<FanGameDetail>{
	
	private Integer mSportSeasonId;
	private String mFacebookId;
	
	public FanGameDataSource(FanConnectApplication appContext, DataSourceConsumer handler, Integer sportSeasonId, String facebookId) {
		super(appContext, handler);
		mSportSeasonId = sportSeasonId;
		mFacebookId = facebookId;
	}

	private static String literal(String value)
	{
		// Doubling quotes before encoding keeps the value inside its surrounding quotes; a null
		// becomes the text null.
		return encode(String.valueOf(value).replace("'", "''"));
	}

	private static String encode(String value)
	{
		try
		{
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {

		Class<FanGameDetailWire> wireClass = FanGameDetailWire.class;
		
		// mSportSeasonId must be non-null, because its toString() runs before LoadData, outside
		// the catch that turns failures into an error message.
		String fullUrl = String.format("%s/FanGetGames?sportSeasonId=%s&fanFacebookId='%s'&$format=json", super.getBaseUrl(), mSportSeasonId.toString(), literal(mFacebookId) );
		
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
