package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datasource.BaseDataSource;

/**
 * Base for fragments that show one data source's results outside a list. Subclasses must implement
 * onDataLoaded.
 */
public abstract class BaseNonListFragment<InnerType> extends Fragment implements BaseDataSource.DataSourceConsumer {

    protected FanConnectApplication mAppContext;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A screen view is sent every time the fragment becomes visible to the user, using the
        // concrete class name as the screen name. The pager shows its first page before attaching
        // it, when there is no activity yet to reach the tracker through.
        if (isVisibleToUser && getActivity() != null) {
            Tracker t = ((FanConnectApplication)getActivity().getApplicationContext()).getTracker();
            t.setScreenName(getClass().getSimpleName());
            t.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppContext = (FanConnectApplication)getActivity().getApplicationContext();
    }


    protected void loadData(BaseDataSource<InnerType> dataSource) {
        mDataSource = dataSource;
        mDataSource.execute();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // This follows the same rule as BaseCellAdapter.cancelLoadData: only a source whose
        // results exist and are still empty is cancelled.
        if (mDataSource != null && mDataSource.getResults() != null && mDataSource.getResults().size() == 0){
            mDataSource.cancel(false);
        }
    }

    public FanConnectApplication getAppContext(){
        return mAppContext;
    }

    @Override
    public abstract void onDataLoaded();

    /**
     * By default an empty response is ignored.
     */
    @Override
    public void onDataLoadedNoData() {
    }

    @Override
    public void onDataLoadedWithError(String statusMessage) {
        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_SHORT).show();
    }


    private BaseDataSource<InnerType> mDataSource;

}
