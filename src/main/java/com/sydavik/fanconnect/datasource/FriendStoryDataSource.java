/*
 * Requests FanGetAllStories for a sport season and a fan's Facebook id, and loads the reply as
 * FriendStoryDetail results. The constructor substitutes a placeholder id when none is given, so
 * the query always carries a value.
 */
package com.sydavik.fanconnect.datasource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.FriendStoryDetail;
import com.sydavik.fanconnect.datamodel.FriendStoryDetailWire;

public class FriendStoryDataSource extends BaseDataSource<FriendStoryDetail>{
	
	private Integer mSportSeasonId;
	private String mFacebookId;
	
	public FriendStoryDataSource(FanConnectApplication appContext, DataSourceConsumer handler, Integer sportSeasonId, String facebookId) {
		super(appContext, handler);
		mSportSeasonId = sportSeasonId;
		// A null or empty Facebook id is replaced with "0" so the request is still sent; any other
		// value is kept as given.
		if( (facebookId != null) && (facebookId.length() > 0) )
			mFacebookId = facebookId;
		else
			mFacebookId = "0";
	}

	private static String encode(String value)
	{
		try
		{
			// Only spaces are affected by the swap from + to %20, since URLEncoder has already
			// written a real plus sign as %2B.
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		Class<FriendStoryDetailWire> wireClass = FriendStoryDetailWire.class;
		// the facebook ID is sent without quotes here
		String fullUrl = String.format("%s/FanGetAllStories?sportSeasonId=%s&fanFacebookId=%s", super.getBaseUrl(), mSportSeasonId.toString(), encode(mFacebookId) );
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
