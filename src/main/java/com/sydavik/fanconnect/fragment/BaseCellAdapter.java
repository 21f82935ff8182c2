/*
 * Abstract list adapter whose rows come from a BaseDataSource's result list, with subclasses
 * supplying getView. loadData records the controlling CellConsumer and starts the source. The
 * source then calls back into this adapter as its consumer, and each callback refreshes the list
 * and passes the same event on to the CellConsumer. loadData must run before any of those
 * callbacks or getAppContext, because all of them go through mControllingFragment.
 */
package com.sydavik.fanconnect.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datasource.BaseDataSource;

import java.util.ArrayList;

/**
 * Base class for cell adapters.
 */
public abstract class BaseCellAdapter<InnerType> extends BaseAdapter implements BaseDataSource.DataSourceConsumer {

    protected BaseCellAdapter(){

    }

    protected void loadData(BaseDataSource<InnerType> dataSource, CellConsumer controllingFragment){
        mControllingFragment = controllingFragment;
        mDataSource = dataSource;
        mDataSource.execute();
    }

    public void cancelLoadData(){
        // The source is cancelled only while its result list exists and is still empty. A load
        // that has already delivered rows is left alone.
        if (mDataSource != null && mDataSource.getResults() != null && mDataSource.getResults().size() == 0){
            mDataSource.cancel(false);
        }
    }

    @Override
    public void onDataLoaded() {
        notifyDataSetChanged();
        mControllingFragment.onDataLoaded();
    }

    @Override
    public void onDataLoadedNoData() {
        notifyDataSetChanged();
        mControllingFragment.onDataLoadedNoData();
    }

    @Override
    public void onDataLoadedWithError(String statusMessage) {
        notifyDataSetChanged();
        mControllingFragment.onDataLoadedWithError(statusMessage);
    }

    public void reloadData(){
        notifyDataSetChanged();
    }

    protected FanConnectApplication getAppContext() {
        return mControllingFragment.getAppContext();
    }

    @Override
    public abstract View getView(int i, View view, ViewGroup viewGroup);

    @Override
    public int getCount() {
        // Reports zero rows while no source is set or while its results are still null.
        if(mDataSource != null) {
            ArrayList<InnerType> payload = mDataSource.getResults();
            if (payload != null) {
                return payload.size();
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if(mDataSource != null) {
            ArrayList<InnerType> payload = mDataSource.getResults();
            if (payload != null) {
                // An index outside the result list makes ArrayList.get throw
                // IndexOutOfBoundsException.
                return payload.get(i);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply positions, so they are not stable across reloads.
        return i;
    }

    CellConsumer mControllingFragment;
    BaseDataSource<InnerType> mDataSource;

    // interface that a fragment that is updated by a select group of these cell adapters will have (the cell adapters themselves too can notify the fragment)
    public interface CellConsumer{
        public FanConnectApplication getAppContext();

        public void onDataLoaded();
        public void onDataLoadedNoData();
        public void onDataLoadedWithError(String statusMessage);
    }
}
