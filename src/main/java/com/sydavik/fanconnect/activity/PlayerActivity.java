/*
 * Shows three swipeable pages under action-bar tabs: a quiz, a roster and a map, with the first
 * and last scoped to the current sport season. onCreate sets up the host and pager through the
 * base class, adds one tab per page in page order, and reads the season id that the adapter later
 * hands to the fragments.
 */
package com.sydavik.fanconnect.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydavik.fanconnect.fragment.MapPlayerParentFragment;
import com.sydavik.fanconnect.fragment.PlayerFragment;
import com.sydavik.fanconnect.fragment.PlayerQuizFragment;

public class PlayerActivity extends BaseContentMultiFragmentActivity {
    Integer mSeasonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);

	super.SetupTabHost(1);
	super.SetPagerAdapter(new FansPagerAdapter(getSupportFragmentManager()));

	super.AddActionBarTab("Quiz");
	super.AddActionBarTab("Roster");
	super.AddActionBarTab("Map");

	mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	// Read once here, so pages built later keep this value even if the application's season id
	// changes afterwards.
	mSeasonId = mAppContext.getSportSeasonId();
	
    }

    public class FansPagerAdapter extends FragmentPagerAdapter {

	public FansPagerAdapter(FragmentManager fm) {
	    super(fm);
	}

	@Override
	public Fragment getItem(int position) {
	    Fragment baseFragment = null;
	    switch (position) {
	    case 0:
		baseFragment = PlayerQuizFragment.newInstance(mSeasonId,
			mAppContext.getFacebookId());
		break;
	    case 1:
		baseFragment = PlayerFragment.newInstance();
		break;
	    case 2:
		baseFragment = MapPlayerParentFragment.newInstance(mSeasonId);
		break;
	    default:
		break;
	    }

	    return baseFragment;
	}

	@Override
	public int getCount() {
	    return 3;
	}
    }

}
