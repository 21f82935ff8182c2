package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.datamodel.PlayerDetail;
import com.sydavik.fanconnect.datasource.PlayerQuizDataSource;

import java.util.Random;

/**
 * Quiz screen. A random player's name and position fill the header, and the user taps the grid
 * cell for that player. Each tap is scored, reported, and followed by a new player set.
 */
public class PlayerQuizFragment extends BaseGridFragment<PlayerDetail> {

    // MEMBERS
    private View mView;
    private Integer mSportSeasonId;
    private String mFacebookId;
    private PlayerDetail mSelectedPlayer;
    /**
     * Scores start at zero for each new fragment instance.
     */
    private Integer mScoreCorrect = 0;
    private Integer mScoreIncorrect = 0;
    private TextView mPlayerNameLabel;
    private TextView mPlayerPositionLabel;
    private TextView mScoreCorrectLabel;
    private TextView mScoreIncorrectLabel;

    // CONSTRUCTION
    public static PlayerQuizFragment newInstance(int sportSeasonId, String facebookId) {
        PlayerQuizFragment fragment = new PlayerQuizFragment();

        // Set Arguments
        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeasonId);
        args.putString("FacebookId", facebookId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read the params from the arguments
        Bundle args = getArguments();
        mSportSeasonId = args.getInt("SportSeasonId");
        mFacebookId = args.getString("FacebookId");

        // Create a new PlayerQuizCell with the provided Facebook Id and Sport Season Id
        mCellAdapter = new PlayerQuizCell(mAppContext, this, mSportSeasonId, mFacebookId);

        // Assign the cell adapter to the Grid View
        GridView gridview = (GridView) getActivity().findViewById(R.id.gridview);
        gridview.setAdapter(mCellAdapter);

        // Bind an on item click listener to the Grid View
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The analytics event value is 1 for a correct pick and 0 for a wrong one.
                Integer eventValue = 0;

                // Check the player data set for a matching Player Id
                PlayerDetail currentPlayer = getPlayerSet().getResults().get(position);
                // A pick is judged by PlayerId, not by grid position.
                if (currentPlayer.PlayerId == mSelectedPlayer.PlayerId) {
                    eventValue = 1;
                    mScoreCorrect++;
                    Toast.makeText(getActivity(), "Correct!", Toast.LENGTH_SHORT).show();
                }
                else {
                    mScoreIncorrect++;
                    Toast.makeText(getActivity(), currentPlayer.PlayerName, Toast.LENGTH_SHORT).show();
                }

                // Notify Google Analytics of the event
                mAppContext.getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Players01")
                    .setAction("Quiz")
                    .setLabel("Picked")
                    .setValue(eventValue)
                    .build());

                // Reload the player set with the next set
                ((PlayerQuizCell)mCellAdapter).reloadNextPlayerSet(mAppContext, PlayerQuizFragment.this, mSportSeasonId, mFacebookId);

                // Update the score labels
                mScoreCorrectLabel.setText(mScoreCorrect.toString());
                mScoreIncorrectLabel.setText(mScoreIncorrect.toString());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.player_quiz_fragment, container, false);

        // Fetch the name and position labels
        mPlayerNameLabel = (TextView)mView.findViewById(R.id.player_name);
        mPlayerPositionLabel = (TextView)mView.findViewById(R.id.player_position);
        mScoreCorrectLabel = (TextView)mView.findViewById(R.id.score_correct);
        mScoreIncorrectLabel = (TextView)mView.findViewById(R.id.score_incorrect);

        return mView;
    }

    @Override
    public void onDataLoaded() {
        View root = getView();

        //  populate the header
        if (root != null && getPlayerSet() != null && getPlayerSet().getResults() != null
                && !getPlayerSet().getResults().isEmpty()) {

            //  generate an index for the random player
            int min = 0;
            // Example: 4 results give max = 3, and nextInt(4) + 0 yields an index from 0 to 3.
            int max = getPlayerSet().getResults().size() - 1;
            Random r = new Random();
            int index = r.nextInt(max - min + 1) + min;

            //  select the random player
            mSelectedPlayer = getPlayerSet().getResults().get(index);

            //  populate the player data
            mPlayerNameLabel.setText(mSelectedPlayer.PlayerName);
            mPlayerPositionLabel.setText(mSelectedPlayer.PlayerPosition);
        }

        // Base handling runs only after the header and mSelectedPlayer are set.
        super.onDataLoaded();
    }

    private PlayerQuizDataSource getPlayerSet() {
        // The cast holds because onActivityCreated always installs a PlayerQuizCell.
        return ((PlayerQuizCell)mCellAdapter).getPlayers();
    }

}
