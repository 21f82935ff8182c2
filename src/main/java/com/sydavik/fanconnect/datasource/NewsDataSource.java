/*
 * Requests the news items of one sport season. The constructor stores the season id.
 * doInBackground formats it into the SportSeasonGetNews URL and lets the inherited LoadData fetch
 * it as NewsDetailWire for the handler given to the base class.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.NewsDetail;
import com.sydavik.fanconnect.datamodel.NewsDetailWire;

public class NewsDataSource extends BaseDataSource<NewsDetail> {
    Integer mSportSeasonId;

    public NewsDataSource(FanConnectApplication appContext, DataSourceConsumer handler,
                                Integer sportSeasonId) {
        super(appContext, handler);

        mSportSeasonId = sportSeasonId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Class c = NewsDetailWire.class;
        // A null season id throws from toString here, at run time, not when the object is built.
        String fullUrl = String.format("%s/SportSeasonGetNews?sportSeasonId=%s&$format=json",
                super.getBaseUrl(),mSportSeasonId.toString());


        super.LoadData(c, fullUrl);

        return null;
    }
}
