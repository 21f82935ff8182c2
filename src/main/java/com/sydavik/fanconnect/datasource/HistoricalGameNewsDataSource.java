/*
 * Fetches historical game news for one sport season. The constructor keeps the season id.
 * doInBackground builds the SportSeasonGetHistoricalGameNews URL from the base URL and that id. It
 * then hands the URL and GameNewsDetailWire to the inherited LoadData, which does the loading for
 * the handler given to the base class.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.GameNewsDetail;
import com.sydavik.fanconnect.datamodel.GameNewsDetailWire;

public class HistoricalGameNewsDataSource  extends BaseDataSource<GameNewsDetail> {

    private Integer mSportSeasonId;

    public HistoricalGameNewsDataSource(FanConnectApplication appContext, DataSourceConsumer handler,
                                Integer sportSeasonId) {
        super(appContext, handler);

        mSportSeasonId = sportSeasonId;
    }

    @Override
    protected Void doInBackground(Void... params) {

        Class c = GameNewsDetailWire.class;
        // The id goes in through toString, so a null season id throws here, when the work runs,
        // not in the constructor. For id 12 the query reads sportSeasonId=12&$format=json.
        String fullUrl = String.format("%s/SportSeasonGetHistoricalGameNews?sportSeasonId=%s&$format=json",
                super.getBaseUrl(),
                mSportSeasonId.toString());

        super.LoadData(c, fullUrl);

        return null;
    }
}
