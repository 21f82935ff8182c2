/*
 * Lists a sport season's past games. newInstance stores the season id as an argument.
 * onActivityCreated reads it, builds a HistoryGameCell adapter, which starts loading in its own
 * constructor, and installs it as the list adapter. onCreateView supplies the
 * game_history_fragment layout.
 */
package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.datamodel.GameDetail;

/**
 * The fragment listing the past games of a sport season.  Each cell in the list represents a game.
 */
public class HistoryGameFragment extends BaseListFragment<GameDetail> {

    private Integer mSportSeasonId;
    private View mView;

    public static HistoryGameFragment newInstance(int sportSeasonId) {
        HistoryGameFragment fragment = new HistoryGameFragment();

        // Supply the arguments
        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeasonId);
        fragment.setArguments(args);

        return fragment;
    }

    public HistoryGameFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The key must match the one written in newInstance.
        mSportSeasonId = getArguments().getInt("SportSeasonId");

        // The adapter is built after super.onActivityCreated has run and is given the base class's
        // mAppContext and this fragment as its controller.
        mCellAdapter = new HistoryGameCell(mAppContext, this, mSportSeasonId);
        setListAdapter(mCellAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.game_history_fragment, container, false);

        return mView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

    }
}
