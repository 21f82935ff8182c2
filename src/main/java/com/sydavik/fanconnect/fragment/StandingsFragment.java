/*
 * Shows the standings for one season. newInstance stores the id under "SportSeasonId", and
 * onActivityCreated reads it back and installs a StandingsCell as the list adapter. Row taps have
 * no effect.
 */
package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sydavik.fanconnect.datamodel.ConferenceTeamDetail;

public class StandingsFragment extends  BaseListFragment<ConferenceTeamDetail> {

	private View mView;
	
	private Integer mSportSeasonId;

	public static StandingsFragment newInstance(int sportSeasonId) {
		StandingsFragment f = new StandingsFragment();

        // Supply sport season arguments as an argument.
        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeasonId);
        f.setArguments(args);

        return f;
    }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
                       
		// The arguments are read without a null check, so the fragment must come from newInstance.
		mSportSeasonId = getArguments().getInt("SportSeasonId");

        mCellAdapter = new StandingsCell(mAppContext, this, mSportSeasonId);
		setListAdapter(mCellAdapter);
    }
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {		
	}
    	
}
