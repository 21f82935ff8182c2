/*
 * Loads the story actions of one sport season. The constructor stores the season id.
 * doInBackground puts it into the SportSeasonGetStoryActions URL and passes that URL, with
 * StoryActionDetailWire, to the inherited LoadData, which serves the handler given to the base
 * class.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.StoryActionDetail;
import com.sydavik.fanconnect.datamodel.StoryActionDetailWire;

public class StoryActionDataSource extends BaseDataSource<StoryActionDetail> {
    Integer mSportSeasonId;

    public StoryActionDataSource(FanConnectApplication appContext, DataSourceConsumer handler,
                                Integer sportSeasonId) {
        super(appContext, handler);

        mSportSeasonId = sportSeasonId;

    }

    @Override
    protected Void doInBackground(Void... params) {

        Class c = StoryActionDetailWire.class;
        // This request sends no $format parameter. A null season id throws from toString here,
        // when the work runs rather than at construction.
        String fullUrl = String.format("%s/SportSeasonGetStoryActions?sportSeasonId=%s",
                                       super.getBaseUrl(),mSportSeasonId.toString());

        super.LoadData(c, fullUrl);

        return null;
    }
}
