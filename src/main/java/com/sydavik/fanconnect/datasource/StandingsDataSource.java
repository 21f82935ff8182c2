/*
 * Loads conference team standings for one sport season. The constructor keeps the season id.
 * doInBackground formats it into the SportSeasonGetConferenceTeams URL and hands it, with
 * ConferenceTeamDetailWire, to the inherited LoadData, which serves the handler given to the base
 * class.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.ConferenceTeamDetail;
import com.sydavik.fanconnect.datamodel.ConferenceTeamDetailWire;

public class StandingsDataSource extends BaseDataSource<ConferenceTeamDetail> {
    private Integer mSportSeasonId;

    public StandingsDataSource(FanConnectApplication appContext, DataSourceConsumer handler,
                           Integer sportSeasonId) {
        super(appContext, handler);

         mSportSeasonId = sportSeasonId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Class c = ConferenceTeamDetailWire.class;
        // No $format parameter is sent with this request. A null season id throws from toString
        // here, not in the constructor.
        String fullUrl = String.format("%s/SportSeasonGetConferenceTeams?sportSeasonId=%s",
                                        super.getBaseUrl(),mSportSeasonId.toString());


        super.LoadData(c, fullUrl);

        return null;
    }
}
