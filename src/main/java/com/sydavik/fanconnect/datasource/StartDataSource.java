/*
 * Makes the start request that sends this device's identity and app version. The constructor takes
 * the device guid, season id and Facebook id from the application object at build time. It
 * replaces a missing Facebook id with a default. doInBackground puts these values, with the given
 * app version, into the StartEx URL and passes it with StartDetailWire to the inherited LoadData.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.StartDetail;
import com.sydavik.fanconnect.datamodel.StartDetailWire;

public class StartDataSource extends BaseDataSource<StartDetail> {
    private String mAppVersion;
    private String mDeviceGuid;
    private Integer mSportSeasonId;
    private String mFacebookId;

    public StartDataSource(FanConnectApplication appContext, DataSourceConsumer handler,String appVersion) {
        super(appContext, handler);
        mAppVersion = appVersion;
        mDeviceGuid = appContext.getDeviceGuid();
        mSportSeasonId = appContext.getSportSeasonId();
        mFacebookId = appContext.getFacebookId();
        // A null or empty Facebook id becomes "0", so the facebookId parameter is never left
        // blank. For example, an empty string is sent as facebookId=0.
        if(mFacebookId == null || mFacebookId.length() == 0) {
            mFacebookId = "0";
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        Class c = StartDetailWire.class;

        // Only appVersion is quoted; for version 1.2 it reads appVersion='1.2'. The guid and
        // Facebook id go in unquoted, and a null guid is written as null. A null season id throws
        // from toString.
        String fullUrl = String.format("%s/StartEx?deviceGuid=%s&facebookId=%s&sportSeasonId=%s&appPlatform=0&appVersion='%s'&$format=json", super.getBaseUrl(),mDeviceGuid,mFacebookId,mSportSeasonId.toString(),mAppVersion);

        super.LoadData(c, fullUrl);

        return null;
    }
}
