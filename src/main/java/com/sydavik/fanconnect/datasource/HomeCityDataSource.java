/*
 * Loads the home cities of one sport season. The season id passed to the constructor is kept.
 * doInBackground puts it into the SportSeasonGetHomeCities URL and passes that URL, with
 * HomeCityDetailWire as the wire type, to the inherited LoadData. LoadData works for the handler
 * given to the base class.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.HomeCityDetail;
import com.sydavik.fanconnect.datamodel.HomeCityDetailWire;

public class HomeCityDataSource extends BaseDataSource<HomeCityDetail> {

    private Integer mSportSeasonId;

    public HomeCityDataSource(FanConnectApplication appContext, DataSourceConsumer handler,
                                Integer sportSeasonId) {
        super(appContext, handler);

        mSportSeasonId = sportSeasonId;

    }

    @Override
    protected Void doInBackground(Void... params) {
        Class c = HomeCityDetailWire.class;
        // The id is unquoted and set with toString, so a null season id throws here rather than in
        // the constructor.
        String fullUrl = String.format("%s/SportSeasonGetHomeCities?sportSeasonId=%s&$format=json",
                super.getBaseUrl(),mSportSeasonId.toString());

        super.LoadData(c, fullUrl);

        return null;
    }
}
