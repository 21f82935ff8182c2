package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.PlayerDetail;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosts a MapPlayerFragment in bt_map_host and, every 3.5 seconds while resumed, shows the details
 * of the player that map selects.
 */
public class MapPlayerParentFragment extends Fragment {

    // MEMBERS
    private MapPlayerFragment mMapFragment;
    private Integer mSportSeasonId;
    private View mView;
    private Timer mTimer;
    private FanConnectApplication mAppContext;

    // CONSTRUCTION
    public static MapPlayerParentFragment newInstance(int sportSeasonId) {
        MapPlayerParentFragment fragment = new MapPlayerParentFragment();

        // Set Arguments
        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeasonId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // A screen view is sent only when the fragment becomes visible. The pager shows a page it
        // has just made before attaching it, when there is no activity yet to reach the tracker
        // through.
        if (isVisibleToUser && getActivity() != null)
        {
            // Fetch reference to Application Context
            FanConnectApplication application = (FanConnectApplication)getActivity().getApplicationContext();
            Tracker tracker = application.getTracker();

            tracker.setScreenName(getClass().getSimpleName());
            tracker.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application, not the activity, is kept for Picasso, so image loads use a context
        // that outlives any one activity.
        mAppContext = (FanConnectApplication)getActivity().getApplication();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read the Sport Season Id from the arguments
        mSportSeasonId = getArguments().getInt("SportSeasonId");

        // Attempt to retain the MapPlayerFragment through rotational changes
        MapPlayerFragment childFragment = (MapPlayerFragment)getChildFragmentManager().findFragmentByTag("MapPlayerFragment");
        // The child fragment manager keeps the child across configuration changes under this tag.
        // Adding a second one would stack two map fragments in bt_map_host.
        if (childFragment == null) {

            // Create a new MapPlayerFragment
            mMapFragment = MapPlayerFragment.newInstance(mSportSeasonId);

            // Commit the child fragment
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction childFragmentTransaction = childFragmentManager.beginTransaction();
            // The tag must match the findFragmentByTag lookup above, or the child is recreated on
            // every rotation.
            childFragmentTransaction.add(R.id.bt_map_host, mMapFragment, "MapPlayerFragment").commit();
        }
        else {
            mMapFragment = childFragment;
        }
    }

    public void pinsLoaded() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.map_player_fragment, container, false);

        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancel the timer
        if (mTimer != null) {
            // A cancelled Timer cannot be rescheduled, which is why onResume always builds a new
            // one.
            mTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Periodically select a new visible player on the UI thread
        mTimer = new Timer();
        // The first tick runs immediately (delay 0), then every 3500 ms. TimerTask runs on the
        // Timer's own thread, so the view update is posted to the UI thread.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                FragmentActivity activity = MapPlayerParentFragment.this.getActivity();
                // getActivity() returns null once the fragment is detached; the tick is then
                // skipped.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            selectNewPlayer();
                        }
                    });
                }
            }
        }, 0, 3500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancel the timer
        if (mTimer != null) {
            // The timer is cancelled again here so no later tick touches this view. Timer.cancel
            // has no effect on repeated calls, so an earlier cancel in onPause does no harm.
            mTimer.cancel();
        }
    }

    private void selectNewPlayer() {

        // Defer to the selection method on the map
        PlayerDetail player = mMapFragment.selectVisiblePlayer();
        // A null result means no player was selected. The labels then keep the previous player's
        // values.
        if (player != null) {

            // Fetch references to the appropriate cell elements
            ImageView imageView = (ImageView) mView.findViewById(R.id.icon);
            TextView nameText = (TextView) mView.findViewById(R.id.player_name);
            TextView cityText = (TextView) mView.findViewById(R.id.city_name);
            TextView stateText = (TextView) mView.findViewById(R.id.state_name);
            TextView numberText = (TextView) mView.findViewById(R.id.player_number);

            // Set the appropriate labels
            nameText.setText(player.PlayerName);
            cityText.setText(player.CityName);
            stateText.setText(player.StateName);
            // PlayerNumber is an int. Without Integer.toString, setText(int) would treat it as a
            // string resource id.
            numberText.setText(Integer.toString(player.PlayerNumber));

            // Load image
            Picasso.with(mAppContext)
                    .load(player.ImageUrl)
                    .placeholder(R.drawable.loading)
                    .into(imageView);

        }
    }


}
