/*
 * Registers this device for push messages for a season. doInBackground first takes the
 * registration id cached by the application, or gets a new one from GoogleCloudMessaging if none
 * is cached. It then sends the device guid, season id and that handle to RegisterDevice through
 * the inherited LoadData. onPostExecute, after the base class's own handling, writes the handle
 * back to the application. The field mPnsHandle is what carries the handle from the background
 * step to that later step.
 */
package com.sydavik.fanconnect.datasource;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.DeviceDetail;
import com.sydavik.fanconnect.datamodel.DeviceDetailWire;

import java.io.IOException;

public class RegisterDeviceDataSource extends BaseDataSource<DeviceDetail> {

    String mDeviceGuid;
    Integer mSportSeasonId;
    String mPnsHandle;
    FanConnectApplication mAppContext;

    public RegisterDeviceDataSource(FanConnectApplication appContext, DataSourceConsumer handler,
                                  String deviceGuid, Integer sportSeasonId) {
        super(appContext, handler);

        mAppContext = appContext;

        mDeviceGuid = deviceGuid;
        mSportSeasonId = sportSeasonId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String SENDER_ID = "YOUR_GCM_SENDER_ID";
        // A cached id skips the register call. register is called only when the application holds
        // no id.
        mPnsHandle = mAppContext.getGcmRegistrationId();
        if(mPnsHandle == null) {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(mAppContext);
            // If register throws, mPnsHandle stays null and no request goes out: the caller gets
            // no data, records no registration time and the next start tries again.
            try {
                mPnsHandle = gcm.register(SENDER_ID);
            } catch (IOException ex) {
                return null;
            }
        }

        Class c = DeviceDetailWire.class;
        // The guid and handle are put between single quotes as they are, without escaping. The
        // season id goes in unquoted through toString, so a null id throws here.
        String fullUrl = String.format("%s/RegisterDevice?deviceGuid='%s'&sportSeasonId=%s&messagePlatform='gcm'&pnsHandle='%s'",
                                       super.getBaseUrl(),
                                       mDeviceGuid,
                                       mSportSeasonId.toString(),
                                       mPnsHandle );

        super.LoadData(c, fullUrl);

        return null;
    }

    @Override
    protected void onPostExecute(final Void dummy) {
        super.onPostExecute(dummy);
        // This runs even when register failed and no request was sent. In that case mPnsHandle is
        // null, and that null is what gets stored.
        mAppContext.setGcmRegistrationId(mPnsHandle);
    }
}
