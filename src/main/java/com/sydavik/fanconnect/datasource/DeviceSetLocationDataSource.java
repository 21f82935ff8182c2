/*
 * Reports a device's latitude and longitude for a game to the server and loads the response as
 * LocationDeviceDetail results. Unlike the quoted-literal sources, the device GUID is only
 * percent-encoded and is sent without quotes.
 */
package com.sydavik.fanconnect.datasource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.LocationDeviceDetail;
import com.sydavik.fanconnect.datamodel.LocationDeviceDetailWire;

public class DeviceSetLocationDataSource extends BaseDataSource<LocationDeviceDetail>{
	
	private String mDeviceGuid;
	private Integer mGameId;
	private Double mLatitude;
	private Double mLongitude;
	
	public DeviceSetLocationDataSource(FanConnectApplication appContext, DataSourceConsumer handler, String deviceGuid, Integer gameId, Double latitude, Double longitude) {
		super(appContext, handler);

		mDeviceGuid = deviceGuid;
		mGameId = gameId;
		mLatitude = latitude;
		mLongitude = longitude;
	}

	private static String encode(String value)
	{
		try
		{
			// Spaces become %20 instead of +, and a null GUID is sent as the text null through
			// String.valueOf.
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		Class<LocationDeviceDetailWire> wireClass = LocationDeviceDetailWire.class;
		// Double.toString may produce exponent form for very small or very large values, such as
		// 1.0E-4 for 0.0001; every numeric field must be non-null.
		String fullUrl = String.format("%s/DeviceSetLocation?deviceGuid=%s&gameId=%s&latitude=%s&longitude=%s&$format=json", super.getBaseUrl(), encode(mDeviceGuid), mGameId.toString(), mLatitude.toString(), mLongitude.toString() );
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
