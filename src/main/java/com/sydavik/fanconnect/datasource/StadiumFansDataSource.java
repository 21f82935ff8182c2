/*
 * Loads the stadium fans of one sport season. The constructor keeps the season id. doInBackground
 * formats it into the SportSeasonGetStadiumFans URL and passes that URL, with
 * StadiumFansDetailWire, to the inherited LoadData, which serves the handler given to the base
 * class.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.StadiumFansDetail;
import com.sydavik.fanconnect.datamodel.StadiumFansDetailWire;

public class StadiumFansDataSource extends BaseDataSource<StadiumFansDetail> {
    private Integer mSportSeasonId;

    public StadiumFansDataSource(FanConnectApplication appContext, DataSourceConsumer handler,
                              Integer sportSeasonId) {
        super(appContext, handler);
        mSportSeasonId = sportSeasonId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Class c = StadiumFansDetailWire.class;
        // This URL carries no $format parameter, unlike most sibling sources. A null season id
        // throws from toString here.
        String fullUrl = String.format("%s/SportSeasonGetStadiumFans?sportSeasonId=%s",
                                       super.getBaseUrl(),mSportSeasonId.toString());


        super.LoadData(c, fullUrl);

        return null;
    }
}
