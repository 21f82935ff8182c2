package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.FanDetail;
import com.sydavik.fanconnect.datamodel.FanDetailWire;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegisterFanDataSource extends BaseDataSource<FanDetail> {
    FanConnectApplication mAppContext;
    Integer mSportSeasonId;
    String mDeviceGuid;
    String mFacebookId;
    String mFacebookCity;
    String mFacebookName;
    String mFacebookEmail;

    public RegisterFanDataSource(FanConnectApplication appContext, DataSourceConsumer handler,
                                 String facebookId, String facebookName,String facebookCity,String facebookEmail) {
        super(appContext, handler);
        mAppContext = appContext;

        // Season id and device guid are read from the application once, at construction. The
        // caller passes only the four mFacebook values.
        mSportSeasonId = mAppContext.getSportSeasonId();
        mDeviceGuid = mAppContext.getDeviceGuid();
        mFacebookId = facebookId;
        mFacebookCity = facebookCity;
        mFacebookName = facebookName;
        mFacebookEmail = facebookEmail;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Class c = FanDetailWire.class;
        // Only the four caller-supplied values pass through escapeLiteral, so a value of it's is
        // sent as 'it''s', and &, #, + and spaces are URL-encoded. A null one stays null and
        // String.format writes 'null'. A null device guid throws from toString.
        String fullUrl = String.format("%s/RegisterFan?deviceGuid='%s'&sportSeasonId=%s&loginType=0&facebookId='%s'&facebookName='%s'&facebookCity='%s'&facebookEmail='%s'",
                                       super.getBaseUrl(),
                                       mDeviceGuid.toString(),
                                       mSportSeasonId.toString(),
                                       escapeLiteral(mFacebookId),
                                       escapeLiteral(mFacebookName),
                                       escapeLiteral(mFacebookCity),
                                       escapeLiteral(mFacebookEmail));

        super.LoadData(c, fullUrl);

        return null;
    }

    // Doubles single quotes so the value stays inside its quoted OData string literal, then
    // URL-encodes it (spaces as %20) so it stays one query parameter.
    private static String escapeLiteral(String value) {
        try {
            return value == null ? null : URLEncoder.encode(value.replace("'", "''"), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
