package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.datamodel.StartDetail;
import com.sydavik.fanconnect.datasource.StartDataSource;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The Current page: the next game, with a countdown that ticks every second while resumed, or the
 * final score once it is over.
 */
public class StartExFragment extends BaseNonListFragment<StartDetail> {
    private View mView;
    private StartExHelper mHelper;
    private Timer mTimer;

    public static StartExFragment newInstance() {
        StartExFragment fragment = new StartExFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.start_ex_fragment, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        StartDataSource dataSource = new StartDataSource(mAppContext, this, mAppContext.getAppVersion());
        mHelper = new StartExHelper(this, dataSource);
        loadData(dataSource);
    }

    @Override
    public void onDataLoaded() {
        mHelper.bindData(mView);
        mHelper.updateTimer(mView);

        // bindData has stored the game id, which the location check-in needs.
        mAppContext.startLocationUtils();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A cancelled Timer cannot be restarted, so each resume makes a new one. Until the game
        // is loaded, updateTimer does nothing.
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mHelper.updateTimer(mView);
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
