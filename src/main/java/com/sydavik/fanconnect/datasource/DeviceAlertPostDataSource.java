/*
 * Sends an alert message for a sport season alert type on behalf of a Facebook id, using a GET
 * request whose query carries the id and the message text as quoted, encoded literals. Whatever
 * comes back is read as SportSeasonAlertTypeDetail results and reported through the base class
 * callbacks.
 */
package com.sydavik.fanconnect.datasource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.SportSeasonAlertTypeDetail;
import com.sydavik.fanconnect.datamodel.SportSeasonAlertTypeDetailWire;

public class DeviceAlertPostDataSource extends BaseDataSource<SportSeasonAlertTypeDetail>{
	
	String mFacebookId;
	Integer mSportSeasonAlertTypeId;
	Boolean mNewValue;
	String mMessageText;
	
	public DeviceAlertPostDataSource(FanConnectApplication appContext, DataSourceConsumer handler, String facebookId, Integer sportSeasonAlertTypeId, String messageText ) {
		super(appContext, handler);
		mFacebookId = facebookId;
		mSportSeasonAlertTypeId = sportSeasonAlertTypeId;
		mMessageText = messageText;

	}

	private static String literal(String value)
	{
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

		Class<SportSeasonAlertTypeDetailWire> wireClass = SportSeasonAlertTypeDetailWire.class;
		
		// Both string fields go through literal, so a message like "Go team" arrives as
		// 'Go%20team'; the Integer id must be non-null because toString() is called here.
		String fullUrl = String.format("%s/SendAlertMessage?facebookId='%s'&sportSeasonAlertTypeId=%s&messageText='%s'", super.getBaseUrl(), literal(mFacebookId), mSportSeasonAlertTypeId.toString(), literal(mMessageText) );
		
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
