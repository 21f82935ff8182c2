/*
 * Hosts MapNationFragment in R.id.bt_map_host and, while resumed, asks it every 3500 ms for a
 * random home city among the visible pins, showing its city name, state name and fan count. The
 * child is looked up by the tag "MapNationFragment" before being added, so a restored child is
 * reused instead of stacking a second map. Each Timer tick is posted to the UI thread; the timer
 * runs from onResume until onPause or onDestroyView.
 */
package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.HomeCityDetail;

import java.util.Timer;
import java.util.TimerTask;

public class MapNationParentFragment extends Fragment {
    private Integer mSportSeasonId;
    private FanConnectApplication mAppContext;
    private Timer mTimer;
    private MapNationFragment mMapFragment;
    private View mView;

    public static MapNationParentFragment newInstance(int sportSeasonId) {
        MapNationParentFragment fragment = new MapNationParentFragment();
        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeasonId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppContext = (FanConnectApplication) getActivity().getApplication();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The season id comes from the arguments set in newInstance and is passed on to the child
        // map.
        mSportSeasonId = getArguments().getInt("SportSeasonId");

        MapNationFragment childFragment = (MapNationFragment)
                getChildFragmentManager().findFragmentByTag("MapNationFragment");

        if (childFragment == null) {
            // Add the Google Map fragment as a child of this fragment
            mMapFragment = MapNationFragment.newInstance(mSportSeasonId);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.bt_map_host, mMapFragment, "MapNationFragment").commit();
        } else {
            mMapFragment = childFragment;
        }
    }

    public void pinsLoaded() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // mView is kept so each tick can find the three text views.
        mView = inflater.inflate(R.layout.map_nation_fragment, container, false);
        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A cancelled Timer cannot be reused, so each resume makes a new one; the first tick runs
        // at once.
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();

                // No activity means the fragment is detached, and the tick is skipped.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            selectNewCity();
                        }
                    });
                }
            }
        }, 0, 3500);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void selectNewCity() {
        // mMapFragment is set in onActivityCreated, which runs before onResume starts the timer.
        HomeCityDetail city = mMapFragment.selectVisibleCity();

        // Null means no pin was visible or no pins are loaded; the views then keep the last city.
        if (city != null) {
            TextView cityText = (TextView) mView.findViewById(R.id.city_name);
            TextView stateText = (TextView) mView.findViewById(R.id.state_name);
            TextView countText = (TextView) mView.findViewById(R.id.fan_count);

            cityText.setText(city.CityName);
            stateText.setText(city.StateName);

            // FanCount is an Integer that may be null; then the count view keeps the previous
            // city's number.
            if (city.FanCount != null)
                countText.setText(Integer.toString(city.FanCount));
        }
    }
}
