/*
 * Fetches the poll teams of one sport season. The constructor stores the season id. doInBackground
 * formats it into the SportSeasonGetPollTeams URL and gives that URL, with PollTeamDetailWire, to
 * the inherited LoadData, which serves the handler given to the base class.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.PollTeamDetail;
import com.sydavik.fanconnect.datamodel.PollTeamDetailWire;

public class PollTeamDataSource extends BaseDataSource<PollTeamDetail> {
    Integer mSportSeasonId;

    public PollTeamDataSource(FanConnectApplication appContext, DataSourceConsumer handler,
                                Integer sportSeasonId) {
        super(appContext, handler);

        mSportSeasonId = sportSeasonId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Class c = PollTeamDetailWire.class;
        // A null season id throws from toString here, when the work runs, not in the constructor.
        String fullUrl = String.format("%s/SportSeasonGetPollTeams?sportSeasonId=%s&$format=json",
                super.getBaseUrl(),mSportSeasonId.toString());


        super.LoadData(c, fullUrl);

        return null;
    }
}
