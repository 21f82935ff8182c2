/*
 * Shows the season's roster as a list: once the activity exists, a PlayerCell adapter is built,
 * kept in mCellAdapter and set as the list adapter.
 */
package com.sydavik.fanconnect.fragment;

import android.os.Bundle;

import com.sydavik.fanconnect.datamodel.PlayerDetail;

/**
 * The season's roster, one PlayerCell row a player. Rows are display-only.
 */
public class PlayerFragment extends BaseListFragment<PlayerDetail> {

    public static PlayerFragment newInstance() {
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mAppContext is set in onCreate, which runs before this, and keeping the adapter in
        // mCellAdapter lets onDestroyView cancel its load.
        mCellAdapter = new PlayerCell(mAppContext, this);
        setListAdapter(mCellAdapter);
    }
}
