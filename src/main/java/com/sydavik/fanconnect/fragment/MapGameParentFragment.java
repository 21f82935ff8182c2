/*
 * Hosts a map child fragment in R.id.bt_map_host and, while resumed, asks it every 3500 ms to pick
 * a game among the visible pins, then shows that game's city, state, name and image in this
 * fragment's layout. The child is found by the tag "MapGameFragment" or added once, and
 * mMapFragment holds it for the timer ticks. Ticks run on a Timer thread and are posted to the UI
 * thread, because views and the map may only be touched there. The timer starts in onResume and
 * stops in onPause and onDestroyView.
 */
package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.FanGameDetail;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

public class MapGameParentFragment extends Fragment {
    private Integer mSportSeasonId;
    private String mFacebookId;
    private FanConnectApplication mAppContext;
    private Timer mTimer;
    private MapGameFragment mMapFragment;
    private View mView;

    /**
     * The ids go into the arguments Bundle, which the framework keeps when it recreates the
     * fragment; onActivityCreated reads them back.
     */
    public static MapGameParentFragment newInstance(int sportSeasonId, String facebookId) {
        MapGameParentFragment fragment = new MapGameParentFragment();
        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeasonId);
        args.putString("FacebookId", facebookId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept for the Picasso loads in selectNewCity.
        mAppContext = (FanConnectApplication) getActivity().getApplication();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        mSportSeasonId = args.getInt("SportSeasonId");
        mFacebookId = args.getString("FacebookId");

        // After recreation the child fragment manager restores the child itself, so adding a new
        // one unconditionally would stack a second map over it.
        MapGameFragment childFragment = (MapGameFragment)
                getChildFragmentManager().findFragmentByTag("MapGameFragment");

        if (childFragment == null) {
            // Add the Google Map fragment as a child of this fragment
            mMapFragment = MapGameFragment.newInstance(mSportSeasonId, mFacebookId);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.bt_map_host, mMapFragment, "MapGameFragment").commit();
        } else {
            mMapFragment = childFragment;
        }
    }

    public void pinsLoaded() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root view is kept so each tick can look up the text and image views.
        mView = inflater.inflate(R.layout.map_history_fragment, container, false);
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

        // A fresh Timer is needed on every resume because a cancelled Timer cannot schedule again;
        // delay 0 shows the first game at once, then one every 3500 ms.
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();

                // getActivity returns null once the fragment is detached, and that tick is then
                // dropped.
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
        // mMapFragment is set in onActivityCreated, which runs before onResume starts the timer; a
        // null result leaves the views showing the previous game.
        FanGameDetail currentGame = mMapFragment.selectVisibleCity();

        if (currentGame != null) {
            TextView cityText = (TextView) mView.findViewById(R.id.city_name);
            TextView stateText = (TextView) mView.findViewById(R.id.state_name);
            TextView gameText = (TextView) mView.findViewById(R.id.game_name);
            ImageView imageView = (ImageView) mView.findViewById(R.id.icon);

            // The separator is appended here, so the two views read as "City, State".
            cityText.setText(currentGame.City + ", ");
            stateText.setText(currentGame.State);
            gameText.setText(currentGame.GameName);

            // The image is fetched by URL and set into the icon view when it arrives.
            Picasso.with(mAppContext)
                    .load(currentGame.ImageUrl)
                    .into(imageView);
        }
    }
}
