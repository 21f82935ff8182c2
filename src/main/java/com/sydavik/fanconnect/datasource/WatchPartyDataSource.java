/*
 * Loads the gatherings of one sport season. The constructor keeps the season id. doInBackground
 * formats it into the SportSeasonGetGatherings URL and passes that URL, with GatheringDetailWire,
 * to the inherited LoadData, which works for the handler given to the base class.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.GatheringDetail;
import com.sydavik.fanconnect.datamodel.GatheringDetailWire;

public class WatchPartyDataSource extends BaseDataSource<GatheringDetail> {
    Integer mSportSeasonId;

    public WatchPartyDataSource(FanConnectApplication appContext, DataSourceConsumer handler,
                                Integer sportSeasonId) {
        super(appContext, handler);

        mSportSeasonId = sportSeasonId;

        }

    @Override
    protected Void doInBackground(Void... params) {

        Class c = GatheringDetailWire.class;
        // A null season id throws from toString here, at run time. For id 3 the query reads
        // sportSeasonId=3&$format=json.
        String fullUrl = String.format("%s/SportSeasonGetGatherings?sportSeasonId=%s&$format=json",
                                       super.getBaseUrl(),mSportSeasonId.toString());

        super.LoadData(c, fullUrl);

        return null;
    }
}
