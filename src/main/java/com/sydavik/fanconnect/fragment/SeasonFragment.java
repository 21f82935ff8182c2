/*
 * Lists the games of one season. newInstance stores the season id in the arguments bundle, and
 * onActivityCreated reads it back and installs a SeasonCell as the list adapter. Tapping a row
 * opens that game's more-info link in a browser.
 */
package com.sydavik.fanconnect.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sydavik.fanconnect.datamodel.GameDetail;

public class SeasonFragment extends BaseListFragment<GameDetail> {

	private View mView;
	
	private Integer mSportSeasonId;

	public static SeasonFragment newInstance(int sportSeasonId) {
		SeasonFragment f = new SeasonFragment();

        // Supply sport season arguments as an argument.
        Bundle args = new Bundle();
        // The key must match the one read in onActivityCreated, which reads the arguments without
        // a null check and so needs a fragment built here.
        args.putInt("SportSeasonId", sportSeasonId);
        f.setArguments(args);

        return f;
    }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
                       
		mSportSeasonId = getArguments().getInt("SportSeasonId");

        mCellAdapter = new SeasonCell(mAppContext, this, mSportSeasonId);
		setListAdapter(mCellAdapter);
    }
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		GameDetail item = (GameDetail)getListAdapter().getItem(position);		
		// Rows without a link do nothing when tapped.
		if (item.MoreInfoUrl != null) {
			if ((!item.MoreInfoUrl.startsWith("http://")) && (!item.MoreInfoUrl.startsWith("https://"))) {
				item.MoreInfoUrl = "http://" + item.MoreInfoUrl;
			}
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.MoreInfoUrl));
			startActivity(browserIntent);			
		}
	}
    	
}
