/*
 * Fetches the list of states. The request has no parameters besides the JSON format.
 * doInBackground builds the StateGetList URL from the base URL and passes it, with
 * StateDetailWire, to the inherited LoadData for the handler given to the base class.
 */
package com.sydavik.fanconnect.datasource;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.StateDetail;
import com.sydavik.fanconnect.datamodel.StateDetailWire;

public class StateDataSource extends BaseDataSource<StateDetail> {
   FanConnectApplication mAppContext;
    public StateDataSource(FanConnectApplication appContext, DataSourceConsumer handler) {
        super(appContext, handler);
        mAppContext = appContext;
    }

    @Override
    protected Void doInBackground(Void... params) {
            Class c = StateDetailWire.class;
            // No per-instance value goes into this URL, so every instance asks for the same list.
            String fullUrl = String.format("%s/StateGetList?$format=json",super.getBaseUrl());
            super.LoadData(c, fullUrl);
            return null;
    }
}
