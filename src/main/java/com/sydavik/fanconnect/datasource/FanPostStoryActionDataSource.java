/*
 * Posts one story action by a Facebook user for a sport season through a GET request, with the
 * Facebook id as a quoted literal and both ids as plain numbers. The reply is loaded as
 * StoryActionDetail results and reported to the consumer.
 */
package com.sydavik.fanconnect.datasource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.StoryActionDetail;
import com.sydavik.fanconnect.datamodel.StoryActionDetailWire;

public class FanPostStoryActionDataSource extends BaseDataSource<StoryActionDetail>{
	
	Integer mSportSeasonId;
	String mFacebookId;
	Integer mStoryActionId;
	
	public FanPostStoryActionDataSource(FanConnectApplication appContext, DataSourceConsumer handler, Integer sportSeasonId, String facebookId, Integer storyActionId ) {
		super(appContext, handler);
		mSportSeasonId = sportSeasonId;
		mFacebookId = facebookId;
		mStoryActionId = storyActionId;
	}

	private static String literal(String value)
	{
		// For example, O'Neil becomes O''Neil and then O%27%27Neil, so the quote cannot close the
		// literal.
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

		Class<StoryActionDetailWire> wireClass = StoryActionDetailWire.class;
		
		// Both Integer fields must be non-null, since calling toString() on null throws before the
		// request is built.
		String fullUrl = String.format("%s/FanPostStoryAction?sportSeasonId=%s&facebookId='%s'&storyActionId=%s", super.getBaseUrl(), mSportSeasonId.toString(), literal(mFacebookId), mStoryActionId.toString() );
		
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
