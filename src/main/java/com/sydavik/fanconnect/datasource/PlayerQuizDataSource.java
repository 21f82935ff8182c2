package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.PlayerDetail;
import com.sydavik.fanconnect.datamodel.PlayerDetailWire;

/**
 * Loads player quiz rows into PlayerDetail through the same wire type the roster request uses.
 */
public class PlayerQuizDataSource extends BaseDataSource<PlayerDetail> {
    private Integer mSportSeasonId;
    private String mFacebookId;

    public PlayerQuizDataSource(FanConnectApplication appContext, DataSourceConsumer handler,Integer sportSeasonId,String facebookId) {
        super(appContext, handler);

        mSportSeasonId = sportSeasonId;
        mFacebookId = facebookId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Class c = PlayerDetailWire.class;
        // The season id and the fan's id are sent, with no $format parameter. A null season id
        // throws from toString when the URL is built, not in the constructor.
        String fullUrl = String.format("%s/FanGetPlayerQuizRow?sportSeasonId=%s&fanFacebookId='%s'",
                super.getBaseUrl(),
                mSportSeasonId.toString(),
                mFacebookId);


        super.LoadData(c, fullUrl);

        return null;
    }
}
