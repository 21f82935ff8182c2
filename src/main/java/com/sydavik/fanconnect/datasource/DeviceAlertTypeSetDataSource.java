/*
 * Turns one sport season alert type on or off for a device: the GUID is a quoted literal, the id
 * and the new flag are plain values, and the server's reply is loaded as DeviceAlertTypeDetail
 * results.
 */
package com.sydavik.fanconnect.datasource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.DeviceAlertTypeDetail;
import com.sydavik.fanconnect.datamodel.DeviceAlertTypeDetailWire;

public class DeviceAlertTypeSetDataSource extends BaseDataSource<DeviceAlertTypeDetail>{
	
	String mDeviceGuid;
	Integer mSportSeasonAlertTypeId;
	Boolean mNewValue;
	
	public DeviceAlertTypeSetDataSource(FanConnectApplication appContext, DataSourceConsumer handler, String deviceGuid, Integer sportSeasonAlertTypeId, Boolean newValue ) {
		super(appContext, handler);
		mDeviceGuid = deviceGuid;
		mSportSeasonAlertTypeId = sportSeasonAlertTypeId;
		mNewValue = newValue;
	}

	private static String literal(String value)
	{
		// Null becomes the text null through String.valueOf; quotes are doubled before encoding so
		// they cannot end the literal early.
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

		Class<DeviceAlertTypeDetailWire> wireClass = DeviceAlertTypeDetailWire.class;
		
		// mNewValue.toString() gives true or false; both it and the id must be non-null, or this
		// line throws before LoadData runs.
		String fullUrl = String.format("%s/DeviceSetAlertType?deviceGuid='%s'&sportSeasonAlertTypeId=%s&newValue=%s", super.getBaseUrl(), literal(mDeviceGuid), mSportSeasonAlertTypeId.toString(), mNewValue.toString() );
		
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
