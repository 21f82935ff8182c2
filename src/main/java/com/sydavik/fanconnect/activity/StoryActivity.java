/*
 * Shows three tabbed pages: friends' plans, a map of plans and gatherings. onCreate wires the
 * pager, adds tab titles in the same order as the adapter's positions, and records the game id.
 */
package com.sydavik.fanconnect.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydavik.fanconnect.fragment.FriendStoryFragment;
import com.sydavik.fanconnect.fragment.MapArcParentFragment;
import com.sydavik.fanconnect.fragment.WatchPartyFragment;

public class StoryActivity extends BaseContentMultiFragmentActivity {

    Integer mGameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);

	super.SetupTabHost(3);
	super.SetPagerAdapter(new FansPagerAdapter(getSupportFragmentManager()));

	super.AddActionBarTab("Plans");
	super.AddActionBarTab("Plans Map");
	super.AddActionBarTab("Gatherings");

	mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

	mGameId = mAppContext.getGameId();

	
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
		// Each page asks the application for the season id at the moment the pager builds it, so a
		// season change made before then is picked up.
		baseFragment = FriendStoryFragment.newInstance(
			mAppContext.getSportSeasonId(),
			mAppContext.getFacebookId());
		break;
	    case 1:
		baseFragment = MapArcParentFragment.newInstance(mAppContext
			.getSportSeasonId());
		break;
	    case 2:
		baseFragment = WatchPartyFragment.newInstance(mAppContext
			.getSportSeasonId());
		break;
	    default:
		break;
	    }

	    return baseFragment;
	}

	@Override
	public int getCount() {
	    // Must match the three tabs added in onCreate; the pager never requests a position at or
	    // past this count.
	    return 3;
	}
    }
}
