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
        // Only the season id is sent, with no $format parameter. A null id throws from toString
        // when the URL is built, not in the constructor.
        String fullUrl = String.format("%s/FanGetPlayerQuizRow?sportSeasonId=%s",
                super.getBaseUrl(),
                mSportSeasonId.toString());


        super.LoadData(c, fullUrl);

        return null;
    }
}
