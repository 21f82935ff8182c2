/*
 * Fetches the alerts for one device in one sport season. The device GUID goes into the query as a
 * quoted literal built by literal and encode, and LoadData deserializes the reply into
 * DeviceAlertDetail results.
 */
package com.sydavik.fanconnect.datasource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.DeviceAlertDetail;
import com.sydavik.fanconnect.datamodel.DeviceAlertDetailWire;

public class DeviceAlertDataSource extends BaseDataSource<DeviceAlertDetail>{
	
	String mDeviceGuid;
	Integer mSportSeasonId;
	
	public DeviceAlertDataSource(FanConnectApplication appContext, DataSourceConsumer handler, String deviceGuid, Integer sportSeasonId ) {
		super(appContext, handler);
		mDeviceGuid = deviceGuid;
		mSportSeasonId = sportSeasonId;
	}

	/**
	 * Doubles single quotes so the value stays inside the quoted literal, then percent-encodes it;
	 * a null value becomes the text null.
	 */
	private static String literal(String value)
	{
		return encode(String.valueOf(value).replace("'", "''"));
	}

	private static String encode(String value)
	{
		try
		{
			// URLEncoder writes spaces as +, and those are swapped for %20; a literal + is already
			// %2B by then, so "a b+c" gives a%20b%2Bc.
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {

		Class<DeviceAlertDetailWire> wireClass = DeviceAlertDetailWire.class;
		
		String fullUrl = String.format("%s/DeviceGetAlerts?deviceGuid='%s'&sportSeasonId=%s&$format=json", super.getBaseUrl(), literal(mDeviceGuid), mSportSeasonId.toString() );
		
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
