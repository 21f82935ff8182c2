/*
 * Loads the games of one sport season. The constructor keeps the season id. doInBackground puts it
 * into the SportSeasonGetGames URL and hands it, with GameDetailWire, to the inherited LoadData,
 * which works for the handler given to the base class.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.GameDetail;
import com.sydavik.fanconnect.datamodel.GameDetailWire;

public class SeasonDataSource extends BaseDataSource<GameDetail> {
    private Integer mSportSeasonId;

    public SeasonDataSource(FanConnectApplication appContext, DataSourceConsumer handler,
                           Integer sportSeasonId) {
        super(appContext, handler);

        mSportSeasonId = sportSeasonId;


    }

    @Override
    protected Void doInBackground(Void... params) {
        Class c = GameDetailWire.class;
        // A null season id throws from toString here, when the work runs. For id 7 the query reads
        // sportSeasonId=7&$format=json.
        String fullUrl = String.format("%s/SportSeasonGetGames?sportSeasonId=%s&$format=json",
                                       super.getBaseUrl(),
                                       mSportSeasonId.toString());


        super.LoadData(c, fullUrl);

        return null;
    }
}
