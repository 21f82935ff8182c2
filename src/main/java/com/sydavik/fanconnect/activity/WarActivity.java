/*
 * Hosts a single season-scoped page in a pager. onCreate sets up the host and adapter through the
 * base class and reads the season id that the page receives.
 */
package com.sydavik.fanconnect.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydavik.fanconnect.fragment.WarFragment;

public class WarActivity extends BaseContentMultiFragmentActivity {

    Integer mSeasonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);

	super.SetupTabHost(4);
	super.SetPagerAdapter(new FansPagerAdapter(getSupportFragmentManager()));

	// Tab navigation is switched on although this activity adds no tabs itself.
	mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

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
		baseFragment = WarFragment.newInstance(mSeasonId);
		break;
	    default:
		break;
	    }

	    return baseFragment;
	}

	@Override
	public int getCount() {
	    // Only position 0 exists, so the pager never reaches getItem's null default.
	    return 1;
	}
    }
}
