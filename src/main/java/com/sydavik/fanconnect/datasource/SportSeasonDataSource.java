/*
 * Fetches the sport seasons of a subscriber. No season id is needed here. doInBackground reads the
 * subscriber id from the application object and formats it into the InstitutionGetSportSeasons
 * URL. It then passes that URL, with SportSeasonDetailWire, to the inherited LoadData.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.SportSeasonDetail;
import com.sydavik.fanconnect.datamodel.SportSeasonDetailWire;

public class SportSeasonDataSource extends BaseDataSource<SportSeasonDetail> {
    FanConnectApplication mAppContext;

    public SportSeasonDataSource(FanConnectApplication appContext, DataSourceConsumer handler) {
        super(appContext, handler);
       mAppContext = appContext;
    }

    @Override
    protected Void doInBackground(Void... params) {
            Class c = SportSeasonDetailWire.class;
            // The subscriber id is read when the work runs, not at construction. It is put in
            // single quotes as is, and a null one is written by String.format as 'null'.
            String fullUrl = String.format("%s/InstitutionGetSportSeasons?subscriberId='%s'&$format=json", super.getBaseUrl(), mAppContext.getSubscriberId());


            super.LoadData(c, fullUrl);

            return null;
    }
}
