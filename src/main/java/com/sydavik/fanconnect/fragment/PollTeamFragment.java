package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sydavik.fanconnect.datamodel.PollTeamDetail;

/**
 * List of poll rankings for one sport season.
 */
public class PollTeamFragment extends BaseListFragment<PollTeamDetail>
{
    // MEMBERS
    private Integer mSportSeasonId;

    // CONSTRUCTION
    public static PollTeamFragment newInstance(int sportSeasonId) {
        PollTeamFragment fragment = new PollTeamFragment();

        // Set Arguments
        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeasonId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read the Sport Season Id from the arguments
        mSportSeasonId = getArguments().getInt("SportSeasonId");

        // Create a new PollTeamCell with the provided Sport Season Id
        mCellAdapter = new PollTeamCell(mAppContext, this, mSportSeasonId);

        // Assign the cell adapter to the list view
        setListAdapter(mCellAdapter);
    }

    /**
     * Taps on a row have no effect.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {

    }
}
