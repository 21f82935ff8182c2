/*
 * Shows the history section. It selects the Plans bottom tab (index 3) and a three-page pager
 * holds Featured, Recap and Travels, all for the current sport season; the Travels page also
 * receives the stored Facebook id.
 */
package com.sydavik.fanconnect.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydavik.fanconnect.fragment.HistoryGameFragment;
import com.sydavik.fanconnect.fragment.HistoryGameRecapFragment;
import com.sydavik.fanconnect.fragment.MapGameParentFragment;

public class HistoryActivity extends BaseContentMultiFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.SetupTabHost(3);

        super.SetPagerAdapter(new FansPagerAdapter(getSupportFragmentManager()));

        // Tab names are added in the same order as adapter positions 0, 1 and 2, since tabs and
        // pages are matched by position.
        super.AddActionBarTab("Featured");
        super.AddActionBarTab("Recap");
        super.AddActionBarTab("Travels");

    }

    public class FansPagerAdapter extends FragmentPagerAdapter {
        public FansPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int i) {
            Fragment retVal = null;

            switch(i) {
                case 0:
                    retVal = HistoryGameFragment.newInstance(HistoryActivity.this.mAppContext.getSportSeasonId());
                    break;
                case 1:
                    retVal = HistoryGameRecapFragment.newInstance(HistoryActivity.this.mAppContext.getSportSeasonId());
                    break;
                case 2:
                    // The Facebook id is read from the application object when this page is first
                    // built, and it may be null if none is stored.
                    retVal = MapGameParentFragment.newInstance(HistoryActivity.this.mAppContext.getSportSeasonId(), HistoryActivity.this.mAppContext.getFacebookId());
                    break;

            }

            return retVal;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}
