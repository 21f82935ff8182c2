package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sydavik.fanconnect.core.FanConnectApplication;

/**
 * Base for grid screens. Subclasses find their own GridView and set mCellAdapter, whose load
 * callbacks arrive here.
 */
public abstract class BaseGridFragment<InnerType> extends Fragment implements BaseCellAdapter.CellConsumer {

    protected FanConnectApplication mAppContext;
    protected BaseCellAdapter<InnerType> mCellAdapter;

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCellAdapter != null) {
            mCellAdapter.cancelLoadData();
        }
    }

    public FanConnectApplication getAppContext() {
        return mAppContext;
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onDataLoadedNoData() {
    }

    @Override
    public void onDataLoadedWithError(String statusMessage) {
        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_SHORT).show();
    }
}
