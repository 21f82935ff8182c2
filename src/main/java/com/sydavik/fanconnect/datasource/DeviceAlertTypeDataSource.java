/*
 * Fetches the alert types available to one device for a sport season, with the device GUID sent as
 * a quoted literal, and loads them as DeviceAlertTypeDetail results for the consumer.
 */
package com.sydavik.fanconnect.datasource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.DeviceAlertTypeDetail;
import com.sydavik.fanconnect.datamodel.DeviceAlertTypeDetailWire;

public class DeviceAlertTypeDataSource extends BaseDataSource<DeviceAlertTypeDetail>{
	
	String mDeviceGuid;
	Integer mSportSeasonId;
	
	public DeviceAlertTypeDataSource(FanConnectApplication appContext, DataSourceConsumer handler, String deviceGuid, Integer sportSeasonId ) {
		super(appContext, handler);
		mDeviceGuid = deviceGuid;
		mSportSeasonId = sportSeasonId;
	}

	private static String literal(String value)
	{
		// Quotes are doubled and the result percent-encoded, so "it's" goes out as it%27%27s inside
		// the surrounding quotes.
		return encode(String.valueOf(value).replace("'", "''"));
	}

	private static String encode(String value)
	{
		try
		{
			// Replacing + with %20 affects only spaces, since URLEncoder has already turned any
			// literal plus sign into %2B.
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {

		Class<DeviceAlertTypeDetailWire> wireClass = DeviceAlertTypeDetailWire.class;
		
		// mSportSeasonId is converted with toString(), so it must be non-null when the task runs.
		String fullUrl = String.format("%s/DeviceGetAlertTypes?deviceGuid='%s'&sportSeasonId=%s&$format=json", super.getBaseUrl(), literal(mDeviceGuid), mSportSeasonId.toString() );
		
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
