/*
 * Loads the players of a sport season. Unlike the sibling sources, it reads the season id from the
 * application object instead of taking it as an argument. doInBackground puts that id into the
 * SportSeasonGetPlayers URL and passes it, with PlayerDetailWire, to the inherited LoadData.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.PlayerDetail;
import com.sydavik.fanconnect.datamodel.PlayerDetailWire;

public class PlayerDataSource extends BaseDataSource<PlayerDetail> {
    private Integer mSportSeasonId;

    public PlayerDataSource(FanConnectApplication appContext, DataSourceConsumer handler) {
        super(appContext, handler);

        // The id is read once, when the object is built, so a later change to the application's
        // season is not seen by this instance.
        mSportSeasonId = appContext.getSportSeasonId();
    }

    @Override
    protected Void doInBackground(Void... params) {
        Class c = PlayerDetailWire.class;
        // A null id from the application throws from toString here.
        String fullUrl = String.format("%s/SportSeasonGetPlayers?sportSeasonId=%s&$format=json",
                                       super.getBaseUrl(),
                                       mSportSeasonId.toString());

        super.LoadData(c, fullUrl);

        return null;
    }
}
