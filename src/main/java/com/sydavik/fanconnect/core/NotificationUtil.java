/*
 * Sets up push alerts from an activity. It first confirms that Google Play services are usable,
 * then registers NotificationHandler with the notifications library. If more than a day has passed
 * since the last successful registration, it also asks the server to register the device for the
 * current sport season. As the data source's consumer, it records the registration time only in
 * onDataLoaded, so an error or empty result keeps the old time and the next construction tries
 * again.
 */
package com.sydavik.fanconnect.core;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.RegisterDeviceDataSource;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import java.util.Date;

public class NotificationUtil implements BaseDataSource.DataSourceConsumer{

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private RegisterDeviceDataSource mDataSource;
    private FanConnectApplication mAppContext;

    public NotificationUtil(Activity parentActivity, FanConnectApplication appContext){
        mAppContext = appContext;
        if(checkPlayServices(parentActivity, appContext)){

            NotificationsManager.handleNotifications(appContext, SENDER_ID, NotificationHandler.class);

            if(shouldRegisterDevice(appContext)){
                mDataSource = new RegisterDeviceDataSource(mAppContext, this, mAppContext.getDeviceGuid(), mAppContext.getSportSeasonId());
                mDataSource.execute();
            }

        }
    }

    /**
     * Returns false for every code other than SUCCESS. Only user-recoverable codes also show the
     * Play services error dialog over the parent activity, using request code 9000.
     */
    private boolean checkPlayServices(Activity parentActivity, Context appContext) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(appContext);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, parentActivity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    private Boolean shouldRegisterDevice(FanConnectApplication appContext){
        Long currentMillseconds = new Date().getTime();
        // A day is 86,400,000 ms. A device last registered exactly 86,400,000 ms ago is not yet
        // due; one ms later it is.
        if((currentMillseconds - appContext.getLastAlertRegTime()) > 1000*60*60*24){
            return true;
        }
        else{
            return false;
        }
    }

    @Override
    public void onDataLoaded() {
        mAppContext.setLastAlertRegTime();
    }

    @Override
    public void onDataLoadedWithError(String statusMessage) {

    }

    @Override
    public void onDataLoadedNoData() {

    }

}
