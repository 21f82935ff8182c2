/*
 * Shows a season's schedule, standings and team polls as three tabbed pages. onCreate sets up the
 * pager through the base class, adds tab titles in adapter order and reads the season id that
 * every page receives.
 */
package com.sydavik.fanconnect.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydavik.fanconnect.fragment.BaseListFragment;
import com.sydavik.fanconnect.fragment.PollTeamFragment;
import com.sydavik.fanconnect.fragment.SeasonFragment;
import com.sydavik.fanconnect.fragment.StandingsFragment;

/**
 * Activity to govern team schedules/standings
 * 
 * 
 */
public class TeamActivity extends BaseContentMultiFragmentActivity {

    Integer mSeasonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);

	super.SetupTabHost(2);
	super.SetPagerAdapter(new FansPagerAdapter(getSupportFragmentManager()));

	super.AddActionBarTab("Schedule");
	super.AddActionBarTab("Standings");
	super.AddActionBarTab("Polls");

	mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	// Captured once; each page gets this value when the pager builds it.
	mSeasonId = mAppContext.getSportSeasonId();
	
    }

    public class FansPagerAdapter extends FragmentPagerAdapter {

	public FansPagerAdapter(FragmentManager fm) {
	    super(fm);
	}

	@Override
	public Fragment getItem(int position) {
	    // Declared as BaseListFragment, so each page's newInstance must return that list type; any
	    // position past 2 yields null.
	    BaseListFragment baseFragment = null;
	    switch (position) {
	    case 0:
		baseFragment = SeasonFragment
			.newInstance(mSeasonId);
		break;
	    case 1:
		baseFragment = StandingsFragment
			.newInstance(mSeasonId);
		break;
	    case 2:
		baseFragment = PollTeamFragment
			.newInstance(mSeasonId);
		break;
	    default:
		break;
	    }

	    return baseFragment;
	}

	@Override
	public int getCount() {
	    // Matches the three tabs added in onCreate.
	    return 3;
	}
    }

}
